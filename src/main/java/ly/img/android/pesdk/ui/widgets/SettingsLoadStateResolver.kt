package ly.img.android.pesdk.ui.widgets

import com.walletconnect.ih8

import ly.img.android.pesdk.backend.model.state.LoadState

internal class SettingsLoadStateResolver(private val stateHandlerHolder: ih8) :
    () -> LoadState {
    override fun invoke(): LoadState {
        // Each call asks the holder's current state handler again.
        return stateHandlerHolder.getStateHandler().k(LoadState::class.java)
    }
}
