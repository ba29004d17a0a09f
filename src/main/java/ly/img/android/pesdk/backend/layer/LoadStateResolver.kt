/*
 * Function object that fetches LoadState from the holder's state handler on every call and returns
 * it typed as SettingsBase, so the lookup is deferred to the caller.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.LoadState
import com.walletconnect.SettingsBase

class LoadStateResolver(private val holder: StateHandlerHolder) : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler[LoadState::class.java]
}
