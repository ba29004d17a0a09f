/*
 * Retry action for a lost connection that repeats the collection fetch with the id and first-time
 * flag captured at construction.
 */
package io.vallazo.ui.collection.update

import android.view.View

internal class FetchCollectionDataNoInternetRetry(
    private val screen: UpdateCollectionScreen,
    private val collectionId: Int,
    private val isFirstTime: Boolean,
) : (View) -> Unit {
    override fun invoke(view: View) {
        screen.fetchCollectionData(collectionId, isFirstTime)
    }
}
