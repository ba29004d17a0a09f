/*
 * Snackbar retry action from FetchCollectionResultHandler that calls fetchCollectionListSaleData
 * again with the collectionId it was built with.
 */
package io.vallazo.ui.item.sale

import android.view.View

internal class FetchCollectionRetryAction(
    private val screen: ListForSaleScreen,
    private val collectionId: Int,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val initialState = ListForSaleScreen.INITIAL_STATE
        screen.fetchCollectionListSaleData(collectionId)
    }
}
