/*
 * A zero-argument action that, when invoked, delists the captured item through the fragment's
 * deListItem.
 */
package io.vallazo.ui.item.preview.ui.seller

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

internal class ShowMoreOptionsDeListFirstAction(
    private val fragment: ItemPreviewV2SellerFragment, private val model: ItemV2ResponseModel
) : () -> Unit {
    override fun invoke() {
        fragment.deListItem(model)
    }
}
