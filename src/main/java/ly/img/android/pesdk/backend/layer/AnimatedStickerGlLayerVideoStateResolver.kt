/*
 * Each invocation fetches the VideoState settings from the holder's state handler and returns them
 * typed only as SettingsBase, so callers must cast the result.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.VideoState
import com.walletconnect.SettingsBase

class AnimatedStickerGlLayerVideoStateResolver(private val holder: StateHandlerHolder)
    : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler.getSettings(VideoState::class.java)
}
