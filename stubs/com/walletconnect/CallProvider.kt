// Stands in for part of img.ly's editor SDK, written from its callers (the event call tables such as
// LayerCallTable and EditorCallTable, and EventCallRegistry2 that merges them): the calls one
// class registers for the editor's events.
package com.walletconnect

/**
 * The calls a class registers, by event name: run on the dispatching thread, on the main thread
 * or on a worker; [initCall] runs when an object of the class is first bound. The maps are read-only
 * projections, so a Java table may give them typed (Map<String, CallHandler>).
 */
interface CallProvider {
    val synchronyCalls: Map<out Any, @JvmWildcard Any>
    val mainThreadCalls: Map<out Any, @JvmWildcard Any>
    val workerThreadCalls: Map<out Any, @JvmWildcard Any>
    val initCall: InitCall
}
