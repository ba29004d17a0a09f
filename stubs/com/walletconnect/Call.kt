// Stands in for part of img.ly's editor SDK, written from its implementer EditorStateDispatcher and its callers (EditorCallTable, EventReceiver): one call of an editor class's event table.
package com.walletconnect

/** Runs for [target], the bound object, with the event context; [isInitCall] is set on the call made when it is first bound. */
interface Call : InitCall, CallHandler {
    fun dispatch(context: StateProvider, target: Any, isInitCall: Boolean)

    override fun invoke(state: StateProvider, obj: Any, z: Boolean) = dispatch(state, obj, z)
}
