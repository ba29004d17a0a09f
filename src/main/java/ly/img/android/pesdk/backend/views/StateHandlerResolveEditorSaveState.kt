package ly.img.android.pesdk.backend.views

import com.walletconnect.SettingsBase
import com.walletconnect.StateHandlerHolder3
import ly.img.android.pesdk.backend.model.state.EditorSaveState

internal class StateHandlerResolveEditorSaveState(private val holder: StateHandlerHolder3) : () -> SettingsBase {
  /**
   * The state handler is fetched from the holder on every call, not once.
   */
  override fun invoke(): SettingsBase = holder.getStateHandler().getSettings(EditorSaveState::class.java)
}
