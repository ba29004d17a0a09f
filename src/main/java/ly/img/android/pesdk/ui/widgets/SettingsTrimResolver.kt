/*
 * Resolves TrimSettings from the ih8 instance's stateHandler, asking getStateModel afresh each
 * time it is invoked, with nothing held between calls.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.TrimSettings
import com.walletconnect.ih8

internal class SettingsTrimResolver(private val stateHandlerHolder: ih8) :
    () -> TrimSettings {
    override fun invoke(): TrimSettings {
        return stateHandlerHolder.stateHandler.getStateModel(TrimSettings::class.java)
    }
}
