/*
 * A zero-argument action that, when invoked, deletes the captured item through the fragment's
 * deleteItem.
 */
package io.vallazo.ui.item.preview.ui.seller

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

internal class ShowMoreOptionsDeleteAction(
    private val fragment: ItemPreviewV2SellerFragment, private val model: ItemV2ResponseModel
) : () -> Unit {
    override fun invoke() = fragment.deleteItem(model)
}
