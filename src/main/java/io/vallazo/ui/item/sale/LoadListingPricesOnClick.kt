/*
 * Click listener that asks the screen to reload its listing prices.
 */
package io.vallazo.ui.item.sale

import android.view.View

class LoadListingPricesOnClick(private val screen: ListForSaleScreen) : (View) -> Unit {
    override fun invoke(it: View) {
        screen.loadListingPriceList()
    }
}
