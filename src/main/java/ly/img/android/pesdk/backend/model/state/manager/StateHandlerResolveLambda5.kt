package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.StateHandlerHolder
import kotlin.jvm.internal.Intrinsics

class StateHandlerResolveLambda5(
    private val thisStateHandlerResolve: StateHandlerHolder
) : () -> StateObservable {

    /**
     * Never returns normally: it reads stateHandler, then always throws NullPointerException.
     */
    override fun invoke(): StateObservable {
        thisStateHandlerResolve.stateHandler
        Intrinsics.reifiedOperationMarker(4, "T")
        throw NullPointerException()
    }

}
