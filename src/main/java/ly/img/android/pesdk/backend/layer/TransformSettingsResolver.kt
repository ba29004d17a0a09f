/*
 * Function object that fetches TransformSettings from the holder's state handler on every call,
 * typed as SettingsBase, so the lookup waits until the value is needed.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.StateHandlerHolder

import ly.img.android.pesdk.backend.model.state.TransformSettings
import com.walletconnect.SettingsBase

class TransformSettingsResolver(private val holder: StateHandlerHolder) : () -> SettingsBase {
    override fun invoke(): SettingsBase = holder.stateHandler[TransformSettings::class.java]
}
