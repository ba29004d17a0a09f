/*
 * On a view click, reloads item data through screen.fetchItemData, passing the loaderVisible flag
 * fixed at construction.
 */
package io.vallazo.ui.item.preview

import android.view.View

class FetchItemDataClickListener(
    private val screen: ItemPreviewScreen,
    private val loaderVisible: Boolean
) : (View) -> Unit {

    override fun invoke(view: View) {
        screen.fetchItemData(loaderVisible)
    }
}
