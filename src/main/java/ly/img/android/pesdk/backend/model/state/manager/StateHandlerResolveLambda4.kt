package ly.img.android.pesdk.backend.model.state.manager

import kotlin.jvm.internal.Intrinsics

class StateHandlerResolveLambda4(
    private val settings: StateObservable?,
    private val thisStateHandlerResolve: StateObservable
) : () -> StateObservable {

    /**
     * Returns settings when non-null; a null settings always ends in NullPointerException.
     */
    override fun invoke(): StateObservable {
        return settings ?: run {
            Intrinsics.reifiedOperationMarker(4, "T")
            throw NullPointerException()
        }
    }

}
