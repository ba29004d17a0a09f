/*
 * Snackbar retry for GetIAPProductIdCallback; ignores the view and repeats getIAPProductIdForItem.
 */
package io.vallazo.ui.item.preview

import android.view.View

class GetIAPProductIdRetryListener(
    private val screen: ItemPreviewScreen
) : (View) -> Unit {

    override fun invoke(it: View) {
        screen.getIAPProductIdForItem()
    }
}
