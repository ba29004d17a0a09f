/*
 * Loads list-for-sale data for the fixed collectionId on the held screen whenever the attached
 * view is clicked.
 */
package io.vallazo.ui.item.sale

import android.view.View

internal class FetchCollectionClickListener(
    private val screen: ListForSaleScreen,
    private val collectionId: Int,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val initialState = ListForSaleScreen.INITIAL_STATE
        screen.fetchCollectionListSaleData(collectionId)
    }
}
