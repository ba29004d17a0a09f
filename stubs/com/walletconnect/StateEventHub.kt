// Stands in for part of img.ly's editor SDK, written from its implementer StateContext and its callers (the time-out queue l, the event calls that read a dispatch's events): the event context of one bound object.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

interface StateEventHub : CallContext {
    /** The editor's model of class [stateClass]. */
    fun <T : StateObservable> getState(stateClass: Class<T>): T

    /** Runs [callback] for [rawObject] once [delay] milliseconds have passed (a later call re-arms it). */
    fun scheduleCallback(delay: Int, rawObject: Any, callback: EventCallback)

    /** Whether the dispatch being run carries [event]. */
    fun containsEvent(event: String): Boolean
}
