/*
 * Snackbar retry from CollectionsResultHandler that calls fetchUserCollections again.
 */
package io.vallazo.ui.item.create

import android.view.View

class FetchCollectionsRetryClick(private val outer: CreateItemScreen) : (View) -> Unit {
    override fun invoke(it: View): Unit = outer.fetchUserCollections()
}
