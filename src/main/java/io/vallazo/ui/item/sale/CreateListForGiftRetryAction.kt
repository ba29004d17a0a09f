/*
 * Snackbar retry action after NO_INTERNET that calls createListForGift again on the held screen.
 */
package io.vallazo.ui.item.sale

import android.view.View

internal class CreateListForGiftRetryAction(
    private val screen: ListForSaleScreen,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val initialState = ListForSaleScreen.INITIAL_STATE
        screen.createListForGift()
    }
}
