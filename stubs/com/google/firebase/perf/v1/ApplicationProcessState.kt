// Stand-in for com.google.firebase:firebase-perf (the v1 ApplicationProcessState and TraceMetric messages), written
// for this project from their callers.
package com.google.firebase.perf.v1

enum class ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND
}

/** A named trace with its start time and duration in microseconds. */
class TraceMetric private constructor(val name: String?, val clientStartTimeUs: Long, val durationUs: Long) {
    class Builder {
        private var name: String? = null
        private var clientStartTimeUs = 0L
        private var durationUs = 0L

        fun setName(name: String?) = apply { this.name = name }
        fun setClientStartTimeUs(value: Long) = apply { clientStartTimeUs = value }
        fun setDurationUs(value: Long) = apply { durationUs = value }
        fun build() = TraceMetric(name, clientStartTimeUs, durationUs)
    }
}
