// Stands in for part of img.ly's editor SDK, written from its implementers (ToolPanelUpdater,
// PanelUpdateAction, ViewStateBinder) and CallProvider: the call made when an object is bound to
// the editor's events.
package com.walletconnect

/** Called with the state, the bound object and whether this is the first call. */
interface InitCall {
    /** By default through [onStateChanged]. */
    fun invoke(state: StateProvider, obj: Any, z: Boolean) = onStateChanged(state, obj, z)

    /** The call under the name the view bindings implement; by default through [apply]. */
    fun onStateChanged(state: StateProvider, obj: Any, z: Boolean) = apply(state as CallContext, obj, z)

    /** The call with the event context, as the panel updates implement it. */
    fun apply(context: CallContext, obj: Any, z: Boolean): Unit =
        throw UnsupportedOperationException("${javaClass.name} implements no call")
}
