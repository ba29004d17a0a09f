package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.SettingsBase
import kotlin.jvm.internal.Intrinsics

class StateHandlerResolveLambda3(
    private val thisStateHandlerResolve: SettingsBase
) : () -> SettingsBase {

    /**
     * Never returns normally; every call ends in NullPointerException.
     */
    override fun invoke(): SettingsBase {
        Intrinsics.m()
        throw NullPointerException()
    }

}
