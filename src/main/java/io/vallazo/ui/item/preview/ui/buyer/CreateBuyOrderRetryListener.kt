/*
 * Retry action for the no-internet snackbar; it repeats the original createBuyOrder call, both
 * leading arguments null.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class CreateBuyOrderRetryListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.createBuyOrder(null, null, model)
    }
}
