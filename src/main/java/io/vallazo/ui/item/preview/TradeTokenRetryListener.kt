/*
 * Snackbar retry action that calls screen.getTradeToken again with the five values captured at
 * construction; the tapped view is ignored.
 */
package io.vallazo.ui.item.preview

import android.view.View

internal class TradeTokenRetryListener(
    private val screen: ItemPreviewScreen,
    private val tradeOfferId: String,
    private val itemName: String,
    private val itemImage: String,
    private val creatorName: String,
    private val code: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.getTradeToken(tradeOfferId,itemName,itemImage,creatorName,code)
    }
}
