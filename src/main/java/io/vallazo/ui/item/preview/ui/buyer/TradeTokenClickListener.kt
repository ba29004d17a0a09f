/*
 * Click handler that passes its captured trade offer id, item name, image, creator name, code and
 * item model unchanged to the fragment's getTradeToken, the same call TradeTokenRetryListener
 * makes.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class TradeTokenClickListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val tradeOfferId: String,
    private val itemName: String,
    private val itemImage: String,
    private val creatorName: String,
    private val code: String,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.getTradeToken(tradeOfferId,itemName,itemImage,creatorName, code, model)
    }
}
