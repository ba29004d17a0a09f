/*
 * A no-argument function that looks up CanvasSettings from the holder's state handler anew on
 * every call, typed as StateObservable.
 */
package ly.img.android.pesdk.backend.views

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder
import ly.img.android.pesdk.backend.model.state.CanvasSettings

internal class StateHandlerResolveCanvasSettings(private val holder: StateHandlerHolder) : () -> StateObservable {
  override fun invoke(): StateObservable = holder.stateHandler.getSettings(CanvasSettings::class.java)
}
