/*
 * Retry callback for the no-internet snackbar that reloads the listing prices.
 */
package io.vallazo.ui.item.sale

import android.view.View

class LoadListingPricesOnRetry(private val screen: ListForSaleScreen) : (View) -> Unit {
    override fun invoke(it: View) {
        screen.loadListingPriceList()
    }

}
