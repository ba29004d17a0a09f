/*
 * When a price is picked from the list, marks the custom price as selected and writes that price
 * into the unit-price field.
 */
package com.walletconnect

import com.google.android.material.textfield.TextInputEditText
import io.vallazo.ui.item.sale.ListForSaleScreen

class UnitPriceSelectionListener(
    val screen: ListForSaleScreen,
    val prices: ArrayList<kotlin.Number>
) : CreatorClickCallback {

    override fun onItemSelected(index: Int, secondaryIndex: Int, selectedPrice: String) {
        screen.showCustomPriceSelected()
        val lp = screen.binding
        (lp.tietUnitPrice as TextInputEditText).setText(prices[index].toFloat().toString())
        val lp2 = screen.binding
        val text = lp2.tietUnitPrice as TextInputEditText
        // The float form shows a price of 12 as "12.0". The cursor is then placed at the length of
        // the trimmed text.
        text.setSelection(ViewUtils.getTrimmedText(text).length)
    }
}
