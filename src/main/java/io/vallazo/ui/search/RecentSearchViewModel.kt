/*
 * Holds the search screen's MVI state, which is a loading flag plus a list of DiscoverItem rows.
 * getTrendingSearchData fetches trending results on IO, appends them as a new row and posts a
 * one-off event on the main thread. It then restarts the recent-keyword observation. Insert and
 * delete launch database actions, and those table writes re-trigger that observation.
 */
package io.vallazo.ui.search

import com.walletconnect.SearchEvent

import com.walletconnect.SearchLogoutEvent

import com.walletconnect.TrendingSearchLoaded

import com.walletconnect.SearchErrorEvent

import com.walletconnect.SearchHistory

import com.walletconnect.DiscoverAdapterData

import com.walletconnect.DiscoverItem

import com.walletconnect.RecentSearchViewState

import android.content.Context
import io.vallazo.R
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.search.repo.SearchKeywordManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.f56

class RecentSearchViewModel constructor(
    val iRecentSearchManager: SearchHistory,
    val context: Context,
    val apiHelper: ApiHelper
) : MviViewModel<RecentSearchViewState, SearchEvent>() {

    /**
     * The running recent-keyword observation, cancelled before each restart so a repeat call does
     * not leave the old collector running.
     */
    private var recentSearchJob: Job? = null

    override fun createInitialState(): RecentSearchViewState {
        return RecentSearchViewState(false, emptyList())
    }

    fun getTrendingSearchData(title: String) {
        this.viewModelScope.launch(Dispatchers.IO) {
            // Sets loading before the network call; each branch below clears it again.
            updateViewState { it.copy(isLoading = true) }
            when (val responseFromApi = (iRecentSearchManager as SearchKeywordManager).getTrendingSearchData()) {
                is Success<*> -> {
                    // Example: with two existing rows, the list becomes those two plus the
                    // trending row as the third.
                    val dataList: MutableList<DiscoverItem> = mutableListOf()
                    val oldList = currentState as RecentSearchViewState
                    if (oldList.rows.isNotEmpty()) {
                        dataList.addAll(oldList.rows)
                    }
                    dataList.add(DiscoverAdapterData(title, responseFromApi.data as ArrayList<Any>))
                    updateViewState(LoadRecentSearchKeywordsUpdate(dataList))
                    // Events go out on the main dispatcher, after the state already holds the
                    // result.
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(TrendingSearchLoaded(responseFromApi.data))
                    }
                }
                is e56 -> {
                    updateViewState { it.copy(isLoading = false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(SearchErrorEvent(responseFromApi.message))
                    }
                }
                // Matched by equality against f56.c; this outcome signals logout instead of
                // carrying a message.
                f56.c -> {
                    updateViewState { it.copy(isLoading = false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(SearchLogoutEvent)
                    }
                }
                else -> {
                    updateViewState { it.copy(isLoading = false) }
                }
            }
            // Reached after any branch, so recent history still loads when the trending call
            // fails.
            val recentTitle = context.getString(R.string.search_v2_recent_history)
            recentSearchJob?.cancel()
            // Row index 1 and the localized title reach the collector; this job only ends by
            // cancellation.
            recentSearchJob = this@RecentSearchViewModel.viewModelScope.launch(Dispatchers.IO) {
                LoadRecentSearchKeywordsAction(this@RecentSearchViewModel, 1, recentTitle).run()
            }
        }
    }


    /** Stores [keyword] in the recent-search table; the table's watcher updates the rows. */
    fun insertRecentSearchKeywords(keyword: String) {
        // The Room write runs off the main thread and returns nothing to the caller.
        viewModelScope.launch(Dispatchers.IO) {
            InsertRecentSearchKeywordsAction(this@RecentSearchViewModel, keyword).run()
        }
    }

    /** Removes [entity]'s keyword from the recent-search table. */
    fun deleteRecentSearch(entity: com.walletconnect.RecentSearchEntity) {
        // Also fire-and-forget on IO; callers get no completion signal.
        viewModelScope.launch(Dispatchers.IO) {
            DeleteSearchAction(this@RecentSearchViewModel, entity).run()
        }
    }
}
