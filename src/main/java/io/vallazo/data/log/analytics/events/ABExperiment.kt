/*
 * Declares A/B experiment analytics keys as singleton objects on AnalyticsEventKey. The one event
 * passes only its key, so its destination list is the empty default, and the override reports
 * MIXPANEL.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class ABExperiment(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {

    object ExperimentStarted : ABExperiment(
        "experiment_started",
    )

    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL
        )
    }
}
