/*
 * Retry action that calls fetchItemListSaleData again on the held screen with the itemId it was
 * built with.
 */
package io.vallazo.ui.item.sale

import android.view.View

internal class FetchItemRetryAction(
    private val screen: ListForSaleScreen,
    private val itemId: Int,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val initialState = ListForSaleScreen.INITIAL_STATE
        screen.fetchItemListSaleData(itemId)
    }
}
