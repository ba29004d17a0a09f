package ly.img.android.pesdk.backend.layer

import com.walletconnect.SettingsBase
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.VideoState

/**
 * When invoked, fetches VideoState from the holder's state handler.
 */
class AbstractSpriteLayerVideoStateResolver(private val holder: StateHandlerHolder)
    : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler.getSettings(VideoState::class.java)
}
