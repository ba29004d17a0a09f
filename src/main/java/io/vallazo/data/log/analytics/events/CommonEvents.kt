/*
 * Generic error, share and reaction analytics keys. None of them pass a destination list, so each
 * gets the empty default, and the override names MIXPANEL and FIREBASE for all three.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class CommonEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
): AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {
    object CommonErrorEvent: CommonEvents("error")
    object CommonShareEvent: CommonEvents("share")
    object CommonReactionEvent: CommonEvents("reaction")

    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL,
            EventDestination.FIREBASE
        )
    }
}
