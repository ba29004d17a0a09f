/*
 * Handles clicks on the item purchase success screen, and the integer action picks what a click
 * does.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.ui.item.buy.ItemPurchaseSuccessScreen

class ItemPurchaseSuccessClickListener(val screen: ItemPurchaseSuccessScreen, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(screen)
        {
            // Action 0 closes the screen when it was opened from the share dialog and otherwise
            // goes back. Action 1 shares the item. Any other value goes back.
            when (action) {
                0 -> {
                    if (launchedFromShareDialog)
                        closeScreen()
                    else
                        onBackPressedDispatcher.onBackPressed()
                }
                1 -> {
                    // The shared text is the formatted message built from the item name and the
                    // creatorName intent extra, with a link from the share_items string and itemId
                    // on a new line. The share is then logged with the item id and name.
                    ViewUtils.shareText(screen, getString(R.string.share_message_item, nameItem, intent.getStringExtra("creatorName")) + "\nhttps://www.app.example/${getString(R.string.share_items)}/$itemId/")
                    analyticsLogger.logEvent(
                        CommonEvents.CommonShareEvent, mapOf("content_type" to "item",
                        "id" to itemId, "content_name" to nameItem)
                    )
                }
                else -> onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
