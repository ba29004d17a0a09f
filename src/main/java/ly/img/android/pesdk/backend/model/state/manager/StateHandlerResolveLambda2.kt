/*
 * Returns the settings it was built with when they are non-null; otherwise it reads the holder's
 * stateHandler, calls Intrinsics.reifiedOperationMarker and throws NullPointerException.
 */
package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.StateHandlerHolder
import kotlin.jvm.internal.Intrinsics
import com.walletconnect.SettingsBase

class StateHandlerResolveLambda2(
    private val settings: SettingsBase?,
    private val thisStateHandlerResolve: StateHandlerHolder
) : () -> SettingsBase {

    override fun invoke(): SettingsBase {
        return settings ?: run {
            thisStateHandlerResolve.stateHandler
            Intrinsics.reifiedOperationMarker(4, "T")
            throw NullPointerException()
        }
    }

}
