/*
 * Handles an activity result for the buyer item preview fragment and picks one of two flows by the
 * constructor's type. With type 0, a result whose intent names the app's own package and carries a
 * destination logs a buy-tap analytics event and opens the buy web view for the current item. With
 * any other type, a payment-status extra is mapped to a payment status: success or pending runs
 * the private-claim success path and cancel does nothing, while a "code" extra instead creates a
 * buy order. Every path needs RESULT_OK, a non-null result intent and a non-null item model in the
 * view model's current state, or nothing happens.
 */
package com.walletconnect

import androidx.activity.result.ActivityResultCallback
import android.app.Activity

import androidx.activity.result.ActivityResult

import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment

class BuyResultHandler(
    val fragment: ItemPreviewV2BuyerFragment,
    val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // The type is fixed at construction, so one handler instance always runs the same branch
        // for every result it receives.
        when (type) {
            0 -> {
                // Only RESULT_OK with a result intent proceeds. Its component package must equal
                // the app's, and it must carry a "destination" extra.
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { intent ->
                        if (intent.component?.packageName == fragment.requireContext().packageName && intent.hasExtra("destination")) {
                            // If the view model holds no item model yet, the result is dropped
                            // without logging or opening anything.
                            fragment.buyerViewModel.currentState.model?.let { itemModel ->
                                val paymentSuccessDestination = intent.getStringExtra("destination")
                                // Only "destination" was checked with hasExtra, so destinationType
                                // may be null here and is passed on as is.
                                val destinationType = intent.getStringExtra("destinationType")
                                // The event is logged before the web view is opened, and its
                                // params are built from the same item model that is handed to
                                // openBuyWebView.
                                fragment.analyticsLogger.logEvent(
                                    BuyEvents.BuyItemCTATapped,
                                    fragment.buyerViewModel.buildAnalyticsParams(itemModel)
                                )
                                fragment.openBuyWebView(
                                    paymentSuccessDestination,
                                    destinationType,
                                    itemModel
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { intent ->
                        if (intent.hasExtra("PAYMENT_SUCCESS")) {
                            // If the payment extra is present but the package differs, control
                            // falls through to the code check below, which repeats the package
                            // test and so also does nothing.
                            if (intent.component?.packageName == fragment.requireContext().packageName) {
                                try {
                                    // The stored int is used as an index into the enum's values();
                                    // getIntExtra yields -1 when no int is stored, and any
                                    // out-of-range index throws, is caught below, and still
                                    // reaches the return.
                                    when (BuyWebView.PaymentStatus.values()[intent.getIntExtra(
                                        "PAYMENT_SUCCESS",
                                        -1
                                    )]) {
                                        BuyWebView.PaymentStatus.SUCCESS, BuyWebView.PaymentStatus.PENDING -> {
                                            fragment.buyerViewModel.currentState.model?.let {
                                                // The fragment is passed both as the receiver and as
                                                // the first argument.
                                                fragment.onPrivateClaimSuccess(fragment, it)
                                            }
                                        }

                                        BuyWebView.PaymentStatus.CANCEL -> {}
                                    }
                                } catch (e: Exception) {
                                }
                                // A payment result ends the handling; the order path below is skipped.
                                return
                            }
                        }

                        // The "code" extra is only tested for presence, and its value is never
                        // read; destination and destinationType may each be null.
                        if (intent.component?.packageName == fragment.requireContext().packageName && intent.hasExtra("code")) {
                            fragment.buyerViewModel.currentState.model?.let { itemModel ->
                                fragment.createBuyOrder(
                                    intent.getStringExtra("destination"),
                                    intent.getStringExtra("destinationType"),
                                    itemModel
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
