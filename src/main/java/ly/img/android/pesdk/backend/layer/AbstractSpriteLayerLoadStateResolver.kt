package ly.img.android.pesdk.backend.layer

import com.walletconnect.SettingsBase
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.LoadState

/**
 * When invoked, fetches LoadState from the holder's state handler.
 */
class AbstractSpriteLayerLoadStateResolver(private val holder: StateHandlerHolder)
    : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler.getSettings(LoadState::class.java)
}
