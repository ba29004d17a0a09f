/*
 * Returns the settings passed in when they are non-null; if they are null, invoke calls
 * Intrinsics.reifiedOperationMarker and throws NullPointerException.
 */
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.jvm.internal.Intrinsics
import com.walletconnect.SettingsBase

class StateHandlerResolveLambda4(
    private val settings: SettingsBase?,
    private val thisStateHandlerResolve: SettingsBase
) : () -> SettingsBase {

    override fun invoke(): SettingsBase {
        return settings ?: run {
            Intrinsics.reifiedOperationMarker(4, "T")
            throw NullPointerException()
        }
    }

}
