/*
 * Inflates a country row of the dial-code picker and keeps its single TextView. inflate builds the
 * view without attaching it, adds it to the parent itself when asked, and throws at once if
 * countryText is absent. setVariable records values by id in a map.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** The views of layout item_country_code_picker (one country of the dial-code picker), and the row's bound model. */
class ItemCountryCodePickerBinding private constructor(
    private val rootView: View,
    @JvmField val countryText: TextView
) : ViewBinding {
    private val variables = HashMap<Int, Any?>()

    override fun getRoot(): View = rootView

    /** Sets the layout's data-binding variable [id] to [value]. */
    fun setVariable(id: Int, value: Any?): Boolean {
        // Any id is accepted and stored, replacing an earlier value for the same id, and the
        // method always reports success.
        variables[id] = value
        return true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemCountryCodePickerBinding {
            val view = inflater.inflate(R.layout.item_country_code_picker, parent, false)
            // With attach true but a null parent, the row is not added anywhere.
            if (attach) parent?.addView(view)
            // The exception names the missing view by its resource name, so a layout without
            // countryText fails here rather than on first use.
            val countryText = ViewBindings.findChildViewById<TextView>(view, R.id.countryText)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.countryText))
            return ItemCountryCodePickerBinding(view, countryText)
        }
    }
}
