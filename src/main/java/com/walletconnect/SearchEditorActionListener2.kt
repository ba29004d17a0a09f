/*
 * Filters country codes when the keyboard's search action fires in searchField. kind 0 casts
 * target to RequestBulkBuyDialogFragment and any other value casts it to LoginWithMobileScreen.
 * Either screen's filterCountryCodes gets the trimmed query, the list and the empty-state view.
 */
package com.walletconnect

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.login.LoginWithMobileScreen

/**
 * target must match kind, or the cast in onEditorAction throws ClassCastException.
 */
internal class SearchEditorActionListener2(
    private val target: Any,
    private val searchField: CustomDrawableClickForEditText,
    private val countryCodeList: RecyclerView,
    private val emptyView: TextView,
    private val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as RequestBulkBuyDialogFragment
                val query = searchField.text.toString().trim()
                // Returning true marks the search action as consumed. Any other action, such as
                // Done or Next, returns false and is handled by the system as usual.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fragment.filterCountryCodes(query, countryCodeList, emptyView)
                    true
                } else {
                    false
                }
            }
            else -> {
                val fragment = target as LoginWithMobileScreen
                val query = searchField.text.toString().trim()
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fragment.filterCountryCodes(query, countryCodeList, emptyView)
                    true
                } else {
                    false
                }
            }
        }
    }
}
