package io.vallazo.ui.item.preview.ui.seller

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Listener to retry [ItemPreviewV2SellerFragment.deleteItem] call when there was no internet.
 */
internal class DeleteItemRetryListener(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel,
) : (View) -> Unit {

    /**
     * A retry reuses the model captured when this listener was built, not a refreshed copy.
     */
    override fun invoke(it: View) = fragment.deleteItem(model)
}
