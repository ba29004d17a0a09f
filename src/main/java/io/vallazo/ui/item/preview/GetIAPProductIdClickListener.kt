/*
 * Ignores the clicked view and calls getIAPProductIdForItem on the screen.
 */
package io.vallazo.ui.item.preview

import android.view.View

class GetIAPProductIdClickListener(
    private val screen: ItemPreviewScreen
) : (View) -> Unit {

    override fun invoke(it: View) {
        screen.getIAPProductIdForItem()
    }
}
