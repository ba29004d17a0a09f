/*
 * Each invocation fetches the TransformSettings from the holder's state handler and returns them
 * typed only as SettingsBase, so callers must cast the result.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.TransformSettings
import com.walletconnect.SettingsBase

class OverlayGlLayerTransformResolver(private val holder: StateHandlerHolder)
    : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler.getSettings(TransformSettings::class.java)
}
