package ly.img.android.pesdk.backend.model.state.manager

import kotlin.jvm.internal.Intrinsics

class StateHandlerResolveLambda3(
    private val thisStateHandlerResolve: StateObservable
) : () -> StateObservable {

    /**
     * Never returns normally; every call ends in NullPointerException.
     */
    override fun invoke(): StateObservable {
        Intrinsics.reifiedOperationMarker(4, "T")
        throw NullPointerException()
    }

}
