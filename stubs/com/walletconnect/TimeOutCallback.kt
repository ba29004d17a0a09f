// Stands in for part of img.ly's editor SDK, written from its implementer StateContext and the time-out queue l: the event context that delayed calls are scheduled on.
package com.walletconnect

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

interface TimeOutCallback {
    /** The editor's model of class [stateClass]. */
    fun <T : StateObservable> getState(stateClass: Class<T>): T

    /** Runs [callback] for [rawObject] once [delay] milliseconds have passed (a later call re-arms it). */
    fun scheduleCallback(delay: Int, rawObject: Any, callback: EventCallback)
}
