/*
 * Retry handler that reruns the fragment's in-app product-id fetch for its stored model, exactly
 * as the click listener does.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class FetchIapProductIdRetryListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val model: ItemV2ResponseModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.fetchIapProductIdForItem(model = model)
    }
}
