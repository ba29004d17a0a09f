/*
 * Click handler that ignores its view and asks the screen to fetch categories again.
 */
package io.vallazo.ui.collection.update

import android.view.View

internal class FetchCategoriesOnClick(
    private val screen: UpdateCollectionScreen,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.fetchCategories()
    }
}
