/*
 * Click handler that, whenever it is invoked with a view, asks the seller fragment to change the
 * visibility of the model it was built with.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

/**
 * Listener that calls [ItemPreviewV2SellerFragment.changeItemVisibility] for the item.
 */
internal class ChangeItemVisibilityClickListener(
    private val fragment: ItemPreviewV2SellerFragment,
    private val model: ItemV2ResponseModel,
) : (View) -> Unit {

    override fun invoke(it: View) = fragment.changeItemVisibility(model)
}
