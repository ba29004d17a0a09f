/*
 * On every call, invoke calls Intrinsics.reifiedOperationMarker and then throws
 * NullPointerException, returning no SettingsBase.
 */
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.jvm.internal.Intrinsics
import com.walletconnect.SettingsBase

class StateHandlerResolveLambda3(
    private val thisStateHandlerResolve: SettingsBase
) : () -> SettingsBase {

    override fun invoke(): SettingsBase {
        Intrinsics.reifiedOperationMarker(4, "T")
        throw NullPointerException()
    }

}
