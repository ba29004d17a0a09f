package com.walletconnect

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.data.log.analytics.events.SearchEvents
import io.vallazo.ui.search.SearchFragment

class SearchEditorActionListener(
    val fragment: SearchFragment,
    viewModelQuery: FragmentViewModelLazy
) : TextView.OnEditorActionListener {

    /**
     * Resolved lazily, so the view model is first fetched on the first search action.
     */
    val viewModelQuery: LazyValue = viewModelQuery

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        SearchFragment.Companion
        // Only the search action is consumed. Returning false for other actions leaves them to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            (viewModelQuery.value as SearchViewModel).query.update(
                (fragment.binding.progressLayout as CustomDrawableClickForEditText).text.toString().trim()
            )

            (fragment.analyticsTracker() as AnalyticsDispatcher).logEvent(
                SearchEvents.Search,
                mapOf(
                    "search_term" to (fragment.binding.progressLayout as CustomDrawableClickForEditText).text.toString()
                        .trim(),
                    "search_string" to (fragment.binding.progressLayout as CustomDrawableClickForEditText).text.toString()
                        .trim()
                )
            )
            return true
        }
        return false
    }
}
