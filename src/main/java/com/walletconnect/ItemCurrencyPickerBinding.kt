/*
 * Inflates a currency row and fills it from a ListSaleInitModel.Currency. inflate builds the row
 * detached, optionally adds it to the parent, and throws if tvCurrency is missing; bind then
 * writes the label.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import io.vallazo.R
import io.vallazo.data.model.ListSaleInitModel

/** View binding of layout/item_currency_picker, a currency row of the sale screen's picker. */
class ItemCurrencyPickerBinding(private val rootView: View, val tvCurrency: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    /** Shows the currency's name and symbol. */
    fun bind(currency: ListSaleInitModel.Currency) {
        // For a currency named Euro with the symbol €, the row reads Euro (€).
        tvCurrency.text = "${currency.name} (${currency.symbol})"
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemCurrencyPickerBinding {
            val view = inflater.inflate(R.layout.item_currency_picker, parent, false)
            // Inflating detached and adding by hand keeps the returned view the row itself, not
            // the parent.
            if (attachToParent) parent.addView(view)
            return ItemCurrencyPickerBinding(view, view.findViewById(R.id.tvCurrency)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCurrency)))
        }
    }
}
