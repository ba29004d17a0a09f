// Stands in for part of img.ly's editor SDK, written from its implementers (OperationDirtyListener,
// DirtyCallHandler, ...): a call that an editor class registers for one of its events.
package com.walletconnect

interface CallHandler {
    /** Runs the call for [obj], the bound object; [state] is the editor's state. */
    fun invoke(state: StateProvider, obj: Any, flag: Boolean)
}
