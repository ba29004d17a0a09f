/*
 * Handles the keyboard's search action on the search screen: it trims the search field text,
 * publishes it as the query and logs a search analytics event carrying that text.
 */
package com.walletconnect

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import io.vallazo.data.log.analytics.events.SearchEvents
import io.vallazo.ui.search.SearchFragment

class SearchEditorActionListener(
    val fragment: SearchFragment,
    viewModelQuery: Lazy<SearchQueryViewModel>
) : TextView.OnEditorActionListener {

    /**
     * Lazy, so the view model is only resolved on the first search action.
     */
    val viewModelQuery: Lazy<SearchQueryViewModel> = viewModelQuery

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            viewModelQuery.value.searchQuery.value =
                fragment.binding.cetSearch.text.toString().trim()

            (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                SearchEvents.Search,
                mapOf(
                    "search_term" to fragment.binding.cetSearch.text.toString()
                        .trim(),
                    "search_string" to fragment.binding.cetSearch.text.toString()
                        .trim()
                )
            )
            // Returning true consumes the search action; any other action returns false so the
            // view's default handling still applies.
            return true
        }
        return false
    }
}
