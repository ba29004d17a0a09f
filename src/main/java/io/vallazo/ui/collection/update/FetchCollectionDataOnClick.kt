/*
 * Click handler that repeats the collection fetch using the id and first-time flag it was built
 * with.
 */
package io.vallazo.ui.collection.update

import android.view.View

internal class FetchCollectionDataOnClick(
    private val screen: UpdateCollectionScreen,
    private val collectionId: Int,
    private val isFirstTime: Boolean,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.fetchCollectionData(collectionId, isFirstTime)
    }
}
