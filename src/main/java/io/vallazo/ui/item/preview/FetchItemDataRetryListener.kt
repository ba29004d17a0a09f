/*
 * A view click calls screen.fetchItemData with the loaderVisible flag given when this listener was
 * built.
 */
package io.vallazo.ui.item.preview

import android.view.View

class FetchItemDataRetryListener(
    private val screen: ItemPreviewScreen,
    private val loaderVisible: Boolean
) : (View) -> Unit {

    override fun invoke(v: View) {
        screen.fetchItemData(loaderVisible)
    }
}
