package io.vallazo.ui.item.buy

import android.content.Intent
import io.vallazo.R

/**
 * Posted by BuyWebView.handlePaymentStatus for a successful or pending payment: the purchase
 * screen opens with the status and the checkout closes, as for a cancelled one.
 */
class PaymentStatusTask(private val view: BuyWebView, private val status: BuyWebView.PaymentStatus) : Runnable {
    override fun run() {
        val intent = Intent(view.applicationContext, ItemPurchaseSuccessScreen::class.java)
        intent.putExtra("item_id", view.itemId)
        intent.putExtra("item_name", view.itemName)
        intent.putExtra("item_image", view.itemImage)
        intent.putExtra("status", status)
        intent.putExtra("order_id", view.orderId)
        intent.putExtra("collection_name", view.collectionName)
        intent.putExtra("type", "item")
        view.startActivity(intent)
        view.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        view.finish()
    }
}
