package ly.img.android.pesdk.backend.layer

import com.walletconnect.SettingsBase
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.LoadState

/**
 * Looks up the load state on every call through the holder's current state handler.
 */
class LoadStateResolver(private val holder: StateHandlerHolder) : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler[LoadState::class.java]
}
