/*
 * Click handler that passes the five trade-offer values fixed at construction to
 * screen.getTradeToken; the clicked view is ignored.
 */
package io.vallazo.ui.item.preview

import android.view.View

internal class TradeTokenClickListener(
    private val screen: ItemPreviewScreen,
    private val tradeOfferId: String,
    private val itemName: String,
    private val itemImage: String,
    private val creatorName: String,
    private val code: String,
) : (View) -> Unit {

    override fun invoke(view: View) {
        screen.getTradeToken(tradeOfferId, itemName, itemImage, creatorName, code)
    }
}
