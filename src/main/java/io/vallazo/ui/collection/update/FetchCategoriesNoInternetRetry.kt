/*
 * Retry action for a lost connection: invoking it with any view refetches the screen's categories.
 */
package io.vallazo.ui.collection.update

import android.view.View

internal class FetchCategoriesNoInternetRetry(
    private val screen: UpdateCollectionScreen,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.fetchCategories()
    }
}
