/*
 * A no-argument function that looks up LayerListSettings from the holder's state handler anew on
 * every call, typed as SettingsBase rather than StateObservable.
 */
package ly.img.android.pesdk.backend.views

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import com.walletconnect.SettingsBase

internal class StateHandlerResolveLayerListSettings(private val holder: StateHandlerHolder) :
    () -> SettingsBase {
  override fun invoke(): SettingsBase = holder.stateHandler.getSettings(LayerListSettings::class.java)
}
