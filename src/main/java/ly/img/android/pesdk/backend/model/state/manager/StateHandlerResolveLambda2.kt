package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.StateHandlerHolder
import kotlin.jvm.internal.Intrinsics

class StateHandlerResolveLambda2(
    private val settings: StateObservable?,
    private val thisStateHandlerResolve: StateHandlerHolder
) : () -> StateObservable {

    /**
     * Returns the captured settings when non-null; otherwise reads stateHandler and throws
     * NullPointerException.
     */
    override fun invoke(): StateObservable {
        return settings ?: run {
            thisStateHandlerResolve.stateHandler
            Intrinsics.reifiedOperationMarker(4, "T")
            throw NullPointerException()
        }
    }

}
