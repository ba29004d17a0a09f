/*
 * Starts the create-list-for-gift request on the held screen whenever the attached view is
 * clicked.
 */
package io.vallazo.ui.item.sale

import android.view.View

internal class CreateListForGiftClickListener(
    private val screen: ListForSaleScreen,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val initialState = ListForSaleScreen.INITIAL_STATE
        screen.createListForGift()
    }
}
