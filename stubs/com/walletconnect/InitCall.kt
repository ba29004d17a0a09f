// Stands in for part of img.ly's editor SDK, written from its implementers (ToolPanelUpdater,
// PanelUpdateAction, ViewStateBinder) and CallProvider: the call made when an object is bound to
// the editor's events.
package com.walletconnect

/** Called with the state, the bound object and whether this is the first call. */
interface InitCall {
    fun invoke(state: StateProvider, obj: Any, z: Boolean)
}
