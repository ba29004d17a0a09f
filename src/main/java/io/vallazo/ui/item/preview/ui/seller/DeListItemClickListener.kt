/*
 * Click handler that asks the seller fragment to delist the model it was built with; the clicked
 * view is ignored.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Listener that calls [ItemPreviewV2SellerFragment.deListItem] for the item.
 */
internal class DeListItemClickListener(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel,
) : (View) -> Unit {

    override fun invoke(it: View) = fragment.deListItem(model)
}
