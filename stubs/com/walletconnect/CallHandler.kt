// Stands in for part of img.ly's editor SDK, written from its implementers (OperationDirtyListener,
// DirtyCallHandler, EditorStateDispatcher2, PanelActionHandler, ...): a call that an editor class registers for one of its events.
package com.walletconnect

interface CallHandler : InitCall {
    /** Runs the call for [obj], the bound object; [state] is the editor's state (by default through [dispatch]). A registered call is also what a table gives as its init call. */
    override fun invoke(state: StateProvider, obj: Any, z: Boolean) = dispatch(state as CallContext, obj, z)

    /** Runs the call for [obj] with the event context [callContext] (what the calls that take a context implement). */
    fun dispatch(callContext: CallContext, obj: Any, flag: Boolean): Unit =
        throw UnsupportedOperationException("${javaClass.name} implements neither invoke nor dispatch")
}
