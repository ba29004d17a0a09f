/*
 * Item-creation flow analytics keys: a CTA tap, failure and success outcomes, and two CTAs on the
 * success screen. All are singleton objects that pass key strings only.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class CreateItemEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
): AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {
    object CreateItemCTATapped: CreateItemEvents("create_item_cta_tapped")
    object CreateItemFailure: CreateItemEvents("item_creation_failure")
    object CreateItemSuccess: CreateItemEvents("item_creation_success")
    object CreateItemSuccessListCTATapped: CreateItemEvents("item_creation_success_list_cta_tapped")
    object CreateItemSuccessHomeCTATapped: CreateItemEvents("item_creation_success_home_cta_tapped")

    /**
     * With no per-object lists, this MIXPANEL and FIREBASE list is the only destination any
     * create-item event states.
     */
    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL,
            EventDestination.FIREBASE
        )
    }
}
