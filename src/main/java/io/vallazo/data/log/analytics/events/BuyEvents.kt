/*
 * Purchase-flow analytics keys modeled as singleton objects of a sealed hierarchy, so every buy
 * event is a fixed instance. Each passes a key string, and optionally its own destination list, to
 * AnalyticsEventKey. provideEventDestination returns MIXPANEL and FIREBASE for all of them.
 */
package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey

import io.vallazo.analytics.events.EventDestination

/**
 * Extra per-event destinations go to AnalyticsEventKey as destinationList. Objects given only a key get the
 * empty default.
 */
sealed class BuyEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
): AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {

    object BuyItemCTATapped: BuyEvents(
        "item_buy_cta_tapped",
        listOf(
            EventDestination.FACEBOOK,
            EventDestination.APPSFLYER,
            EventDestination.CLEVERTAP
        )
    )
    object BuyItemPayCTATapped: BuyEvents(
        "item_buy_pay_cta_tapped",
        listOf(EventDestination.FACEBOOK)
    )
    object BuyItemClaimCTATapped: BuyEvents(
        "item_claim_cta_tapped",
        listOf(
            EventDestination.FACEBOOK,
            EventDestination.CLEVERTAP,
            EventDestination.APPSFLYER
        )
    )
    object BuyAsAGiftCTATapped: BuyEvents(
        "item_buy_as_gift_tapped",
        listOf(
            EventDestination.FACEBOOK,
            EventDestination.APPSFLYER,
            EventDestination.CLEVERTAP
        )
    )
    /**
     * These two recipient events and the Fb checkout below pass no list, so destinationList is a
     * fresh empty mutable list.
     */
    object SelectGiftRecipientCTATapped: BuyEvents("select_gift_recipient_tapped")
    object NewRecipientAddedCTATapped: BuyEvents("new_recipient_added")
    /**
     * Two checkout keys coexist: this snake_case one lists APPSFLYER, while
     * BuyItemInitiateCheckoutFb uses the key InitiateCheckout with no extra list.
     */
    object BuyItemInitiateCheckout: BuyEvents(
        "initiate_checkout",
        listOf(
            EventDestination.APPSFLYER
        )
    )
    object BuyItemInitiateCheckoutFb: BuyEvents("InitiateCheckout")

    /**
     * The three payment outcome events, success, failure and cancel, each list only CLEVERTAP.
     */
    object BuyItemPurchasePaymentSuccess : BuyEvents(
        "item_purchase_payment_success",
        listOf(
            EventDestination.CLEVERTAP
        )
    )

    object BuyItemPurchasePaymentFailure : BuyEvents(
        "item_purchase_payment_failure",
        listOf(
            EventDestination.CLEVERTAP
        )
    )

    object BuyItemPurchasePaymentCancel : BuyEvents(
        "item_purchase_payment_cancel",
        listOf(
            EventDestination.CLEVERTAP
        )
    )

    /**
     * The list is fixed and the same whichever object asks for it, and a new list is built on each
     * call.
     */
    override fun provideEventDestination(): List<EventDestination> {
        return listOf(
            EventDestination.MIXPANEL,
            EventDestination.FIREBASE
        )
    }
}
