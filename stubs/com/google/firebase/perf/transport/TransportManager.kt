// Stand-in for com.google.firebase:firebase-perf (TransportManager, PendingPerfEvent), written for this project from
// their callers: the stand-in sends nothing; it keeps what was logged, with the process state it was logged in.
package com.google.firebase.perf.transport

import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.PerfMetric

class TransportManager {
    val logged = ArrayList<Pair<Any?, ApplicationProcessState>>()

    fun log(message: Any?, state: ApplicationProcessState) {
        synchronized(logged) { logged.add(message to state) }
    }

    /** Logs the metric message that [builder] holds. */
    fun syncLog(builder: PerfMetric.Builder, state: ApplicationProcessState) {
        log(builder.build(), state)
    }
}

/** A metric waiting to be logged, with the process state it was taken in. */
class PendingPerfEvent(@JvmField val message: Any?, @JvmField val state: ApplicationProcessState)
