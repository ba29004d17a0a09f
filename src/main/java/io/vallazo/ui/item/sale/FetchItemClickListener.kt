/*
 * Loads list-for-sale data for the fixed itemId on the held screen whenever the attached view is
 * clicked.
 */
package io.vallazo.ui.item.sale

import android.view.View

internal class FetchItemClickListener(
    private val screen: ListForSaleScreen,
    private val itemId: Int,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val initialState = ListForSaleScreen.INITIAL_STATE
        screen.fetchItemListSaleData(itemId)
    }
}
