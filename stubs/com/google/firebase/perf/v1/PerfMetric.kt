// Stand-in for com.google.firebase:firebase-perf (the v1 PerfMetric, GaugeMetric and NetworkRequestMetric
// messages), written for this project from their callers: a metric message holds one kind of metric, set on
// the builder's instance.
package com.google.firebase.perf.v1

class PerfMetric {
    var gaugeMetric: GaugeMetric? = null
        private set
    var networkRequestMetric: NetworkRequestMetric? = null
        private set
    var traceMetric: TraceMetric? = null
        private set

    class Builder {
        @JvmField
        val instance = PerfMetric()

        /** The message is built in place; nothing is copied. */
        fun copyOnWrite() {
        }

        fun build(): PerfMetric = instance
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun setGaugeMetric(metric: PerfMetric, value: GaugeMetric) {
            metric.gaugeMetric = value
        }

        @JvmStatic
        fun setNetworkMetric(metric: PerfMetric, value: NetworkRequestMetric) {
            metric.networkRequestMetric = value
        }

        @JvmStatic
        fun setTraceMetric(metric: PerfMetric, value: TraceMetric) {
            metric.traceMetric = value
        }
    }
}

/** The device gauges (memory, CPU) of a session. */
class GaugeMetric

/** One network request's timing. */
class NetworkRequestMetric
