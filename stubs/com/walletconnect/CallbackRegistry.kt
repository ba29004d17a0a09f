// Stands in for part of img.ly's editor SDK, written from its caller (StateHandler): the callbacks
// registered for the editor's events, by event and by callback.
package com.walletconnect

import java.util.concurrent.locks.ReentrantReadWriteLock

class CallbackRegistry(kind: Int) {
    @JvmField
    val lock = ReentrantReadWriteLock()

    /** The events each callback was registered for. */
    @JvmField
    val eventsByCallback = HashMap<ViewFinder, Array<out String>>()

    /** The callbacks of each event; the null key holds callbacks registered for every event. */
    @JvmField
    val callbacksByEvent = HashMap<String?, MutableList<ViewFinder>>()
}
