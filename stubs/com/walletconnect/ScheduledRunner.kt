// Stands in for part of img.ly's editor SDK, written from its callers (WorkerThread2's wait mode, ViewTaskRunnable's dispatch step): an event told to its listeners once its time has come.
package com.walletconnect

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells [listeners] of [event] on the main thread once [runAt] (a wall-clock time in
 * milliseconds) has passed; a [worker] thread waits for it while it lies ahead.
 */
class ScheduledRunner(@JvmField val event: Any?) {

    /** The time the event is due. */
    @Volatile
    @JvmField
    var runAt = 0L

    /** fireAt: the time the event is due (reads as runAt). */
    var fireAt: Long
        get() = runAt
        set(value) {
            runAt = value
        }

    /** The main thread's handler the waiting worker posts the dispatch to. */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The thread that waits for [runAt], or null when none waits. */
    @Volatile
    @JvmField
    var worker: WorkerThread2? = null

    /** Who is told of the event. */
    @JvmField
    val listeners = CopyOnWriteArrayList<Listener>()

    /** Told of the event when its time has come. */
    fun interface Listener {
        fun onEvent(event: Any?)
    }
}
