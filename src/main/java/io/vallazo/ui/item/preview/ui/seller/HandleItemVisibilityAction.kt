/*
 * Forwards a no-argument callback to the fragment's changeItemVisibility, passing the item model
 * captured at construction.
 */
package io.vallazo.ui.item.preview.ui.seller

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Changes the visibility of the item.
 */
internal class HandleItemVisibilityAction(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel
) : () -> Unit {

    override fun invoke() {
        fragment.changeItemVisibility(model)
    }
}
