/*
 * Handles two clicks on the purchase-success screen, chosen by i. With 0 it opens the zoom dialog
 * for the item_image extra; any other value copies the trimmed order_id extra to the clipboard and
 * shows a confirmation string.
 */
package com.walletconnect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.item.buy.ItemPurchaseSuccessScreen

internal class ItemPurchaseClickListener(
    private val screen: ItemPurchaseSuccessScreen,
    private val intent: Intent,
    private val i: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (i) {
            0 -> {
                screen.showImageZoomDialog(intent.getStringExtra("item_image"), false)
            }
            else -> {
                val applicationContext = screen.applicationContext
                // The !! throws if the launching intent lacks order_id.
                val orderId = intent.getStringExtra("order_id")!!
                val clipboard = applicationContext.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("userLabel", orderId.trim()))
                val string = screen.getString(R.string.item_purchase_copy_order_id_title)
                ViewUtils.showMessage(screen, string)
            }
        }
    }
}
