package io.vallazo.ui.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.walletconnect.ViewUtils
import com.walletconnect.BaseFragment
import com.walletconnect.SearchQueryViewModel
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText

/**
 * Switches the search screen between the recent-search list (0 or 1 characters) and the tabbed
 * results (2 or more), and publishes the query only after one second without further edits.
 */
class SearchTextWatcher(
    private val searchFragment: SearchFragment,
    private val viewModelQuery: Lazy<SearchQueryViewModel>
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // The `!!` throws if the framework passes a null Editable; two characters is the minimum
        // length that counts as a search.
        if (editable!!.length > 1) {
            // The layout switch runs only when the text first reaches 2 characters or more (the
            // results still hidden) or a pending search is set, so later keystrokes don't redo it.
            if (editable.length == 2 || searchFragment.hasPendingSearch || (searchFragment.binding.searchViewpager as ViewPager2).visibility != View.VISIBLE) {
                BaseFragment.sendScreenView(
                    fragment = searchFragment,
                    screeName = searchFragment.getString(R.string.screenview_search_results),
                    screenClass = SearchTextWatcher::class.java.simpleName
                )
                ViewUtils.hide(searchFragment.binding.rvSearch as RecyclerView)
                ViewUtils.show(searchFragment.binding.searchTabs as TabLayout)
                ViewUtils.show(searchFragment.binding.searchViewpager as ViewPager2)
                searchFragment.binding.cetSearch
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, R.drawable.ic_cancel_small, 0)
            }

            // Dropping the previously posted runnable means only the last edit within the
            // one-second window reaches saveSearchKeyword.
            searchFragment.pendingRunnable?.let { searchFragment.handler.removeCallbacks(it) }

            // Debounce: handle the query only after the user stopped typing for a second
            searchFragment.pendingRunnable = Runnable {
                // `toString()` is called when the runnable fires, so it reads the Editable's
                // content at that moment, not at posting time.
                saveSearchKeyword(editable, searchFragment, viewModelQuery)
            }

            searchFragment.handler.postDelayed(searchFragment.pendingRunnable!!, 1000)
        } else {
            // With 0 or 1 characters, the pending search is dropped, the recent list returns and
            // the clear icon is removed, leaving only the back drawable.
            searchFragment.pendingRunnable?.let { searchFragment.handler.removeCallbacks(it) }
            ViewUtils.show(searchFragment.binding.rvSearch as RecyclerView)
            ViewUtils.hide(searchFragment.binding.searchTabs as TabLayout)
            ViewUtils.hide(searchFragment.binding.searchViewpager as ViewPager2)
            searchFragment.binding.cetSearch
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0)
        }
    }


    companion object {
        /**
         * Publishes the trimmed text of [editable] as the current query and, unless
         * [SearchFragment.hasPendingSearch] or [SearchFragment.isCreatorProfile] is set,
         * stores the typed text as a recent search keyword.
         */
        fun saveSearchKeyword(
            editable: Editable,
            searchFragment: SearchFragment,
            viewModelQuery: Lazy<SearchQueryViewModel>
        ) {
            // An empty Editable publishes no query and stores no keyword.
            if (editable.isNotEmpty()) {

                // The published query is trimmed, while the stored keyword is the field's text as
                // typed.
                viewModelQuery.value.searchQuery.value = editable.toString().trim()
                if (!searchFragment.hasPendingSearch && !searchFragment.isCreatorProfile) {

                    searchFragment.viewModel.insertRecentSearchKeywords(
                            searchFragment.binding.cetSearch.text.toString()
                        )
                }
            }
        }
    }
}
