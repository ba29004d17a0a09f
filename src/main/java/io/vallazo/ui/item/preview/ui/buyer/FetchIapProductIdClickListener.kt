/*
 * Click handler that asks the fragment to fetch the in-app product id for the item model it holds.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class FetchIapProductIdClickListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.fetchIapProductIdForItem(model = model)
    }
}
