package com.walletconnect

import io.vallazo.analytics.events.EventDestination

/**
 * An analytics event or user property: the key sent to the SDKs, and the destinations it goes to
 * (those of its group, from provideEventDestination, plus its own destinationList).
 */
abstract class AnalyticsEventKey(
    val eventKey: String,
    val destinationList: List<EventDestination>
) {
    abstract fun provideEventDestination(): List<EventDestination>

    /** True when this key goes to [destination]. */
    fun isSentTo(destination: EventDestination): Boolean =
        destination in provideEventDestination() || destination in destinationList

    /** The event itself, under the name first-commit callers read it by (each event object's instance). */
    val b: AnalyticsEventKey get() = this
}
