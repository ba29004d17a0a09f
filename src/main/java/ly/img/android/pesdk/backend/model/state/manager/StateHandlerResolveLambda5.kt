/*
 * A no-argument function declared to return SettingsBase: invoke reads the holder's stateHandler,
 * calls Intrinsics.reifiedOperationMarker and then throws NullPointerException, so it never
 * returns.
 */
package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.StateHandlerHolder
import kotlin.jvm.internal.Intrinsics
import com.walletconnect.SettingsBase

class StateHandlerResolveLambda5(
    private val thisStateHandlerResolve: StateHandlerHolder
) : () -> SettingsBase {

    override fun invoke(): SettingsBase {
        thisStateHandlerResolve.stateHandler
        Intrinsics.reifiedOperationMarker(4, "T")
        throw NullPointerException()
    }

}
