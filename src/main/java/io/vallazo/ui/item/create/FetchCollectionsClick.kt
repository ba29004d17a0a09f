/*
 * Click handler that reloads the user's collections through the screen's fetchUserCollections.
 */
package io.vallazo.ui.item.create

import android.view.View

class FetchCollectionsClick(private val outer: CreateItemScreen) : (View) -> Unit {
    override fun invoke(it: View): Unit = outer.fetchUserCollections()
}
