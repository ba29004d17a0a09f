/*
 * Looks up the LoadState model from the given ih8's stateHandler on every call, rather than
 * keeping it from construction.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.LoadState
import com.walletconnect.ih8

internal class SettingsLoadStateResolver(private val stateHandlerHolder: ih8) :
    () -> LoadState {
    override fun invoke(): LoadState {
        return stateHandlerHolder.stateHandler.getStateModel(LoadState::class.java)
    }
}
