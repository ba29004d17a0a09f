/*
 * Routes a view click straight to screen.deleteItem() on the held screen.
 */
package io.vallazo.ui.item.preview

import android.view.View

class DeleteItemClickListener(
    private val screen: ItemPreviewScreen
) : (View) -> Unit {

    override fun invoke(v: View) {
        screen.deleteItem()
    }
}
