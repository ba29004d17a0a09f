/*
 * Snackbar retry handler: repeats updateReaction with the stored id and action, ignoring the View.
 */
package io.vallazo.ui.item.preview.ui.buyer

import android.view.View

internal class ReactionRetryListener(
    private val fragment: ItemPreviewV2BuyerFragment,
    private val action: Boolean,
    private val id: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.updateReaction(id, action)
    }
}
