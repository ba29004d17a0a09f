package ly.img.android.pesdk.backend.layer

import com.walletconnect.SettingsBase
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.VideoState

/**
 * Supplies VideoState to the layer's lazy delegate on its first access.
 */
class AnimatedStickerGlLayerVideoStateResolver(private val holder: StateHandlerHolder)
    : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler.getSettings(VideoState::class.java)
}
