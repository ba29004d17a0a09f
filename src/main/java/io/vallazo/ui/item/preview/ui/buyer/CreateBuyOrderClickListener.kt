/*
 * Click callback that asks the fragment to create a buy order for the stored item model, with both
 * leading arguments null.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class CreateBuyOrderClickListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.createBuyOrder(null, null, model)
    }
}
