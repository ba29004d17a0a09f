package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination
import com.walletconnect.d04

/**
 * ExperimentStarted passes only a key, so its destinationList is the empty default.
 */
sealed class ABExperiment(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : d04(
    eventKey = eventKey,
    destinationList = destinationList
) {

    object ExperimentStarted : ABExperiment(
        "experiment_started",
    )

    /**
     * Fixed to MIXPANEL for every subclass; a new list is built on each call.
     */
    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL
        )
    }
}
