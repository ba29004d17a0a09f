package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.SettingsBase
import kotlin.jvm.internal.Intrinsics

class StateHandlerResolveLambda4(
    private val settings: SettingsBase?,
    private val thisStateHandlerResolve: SettingsBase
) : () -> SettingsBase {

    /**
     * Returns settings when non-null; a null settings always ends in NullPointerException.
     */
    override fun invoke(): SettingsBase {
        return settings ?: run {
            Intrinsics.m()
            throw NullPointerException()
        }
    }

}
