/*
 * Airdrop claim analytics keys. Each singleton object hands AnalyticsEventKey a key string, and
 * the two CTA events also hand it an extra destination list. The shared override returns MIXPANEL
 * and FIREBASE.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

sealed class AirdropEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
): AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
){
    /**
     * Claim confirmation lists CLEVERTAP beside FACEBOOK, while the passcode CTA below lists
     * FACEBOOK alone.
     */
    object AirdropClaimDestinationConfirmCTATapped: AirdropEvents(
        "claim_submitted",
        listOf(
            EventDestination.FACEBOOK,
            EventDestination.CLEVERTAP
        )
    )
    object AirdropClaimPasscodeCTATapped: AirdropEvents(
        "item_claim_passcode_proceed_cta_tapped",
        listOf(
            EventDestination.FACEBOOK
        )
    )
    /**
     * Both status events give only a key, so their destination list stays the empty default.
     */
    object AirdropClaimStatus: AirdropEvents("item_claim_status")
    object AirdropClaimStatusHomeCTATapped: AirdropEvents("item_claim_status_page_home_cta_tapped")


    /**
     * Same for every AirdropEvents object. Per-object lists go to AnalyticsEventKey separately.
     */
    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL,
            EventDestination.FIREBASE
        )
    }
}
