package io.vallazo.ui.search

import android.content.Context
import com.walletconnect.fl9
import com.walletconnect.it7
import com.walletconnect.kt7
import com.walletconnect.ot7
import com.walletconnect.q14
import com.walletconnect.vt7
import com.walletconnect.wt7
import com.walletconnect.xt7
import io.vallazo.R
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.search.repo.SearchKeywordManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class RecentSearchViewModel constructor(
    val iRecentSearchManager: q14,
    val context: Context,
    val apiHelper: ApiHelper
) : MviViewModel() {

    override fun createInitialState(): fl9 {
        return ot7(false, emptyList())
    }

    fun getTrendingSearchData(title: String) {
        this.viewModelScope.launch(Dispatchers.IO) {
            // The flag is set true first; every branch below passes false again, the Success branch
            // through LoadRecentSearchKeywordsUpdate.
            updateViewState { ot7.a(it, true) }
            when (val responseFromApi = (iRecentSearchManager as SearchKeywordManager).getTrendingSearchData()) {
                is Success -> {
                    // Rows already in state are copied first, so the new it7 row is appended after
                    // them.
                    val dataList: MutableList<kt7> = mutableListOf()
                    val oldList = currentState as ot7
                    if (oldList.b.isNotEmpty()) {
                        dataList.addAll(oldList.b)
                    }
                    dataList.add(it7(title, responseFromApi.data))
                    updateViewState(LoadRecentSearchKeywordsUpdate(dataList))
                    // State is updated on the IO dispatcher, but events are posted from Main.
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(wt7(responseFromApi.data))
                    }
                }
                is ErrorResult -> {
                    updateViewState { ot7.a(it, false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(vt7(responseFromApi.message))
                    }
                }
                // CommonResults.sessionExpired is matched by equality, so any other value falls to else.
                CommonResults.sessionExpired -> {
                    updateViewState { ot7.a(it, false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(xt7.a)
                    }
                }
                else -> {
                    updateViewState { ot7.a(it, false) }
                }
            }
            val recentTitle = context.getString(R.string.search_v2_recent_history)
            // Runs after every branch, so the recent list reloads even when the trending call
            // fails.
            this@RecentSearchViewModel.viewModelScope.launch(Dispatchers.IO) {
                LoadRecentSearchKeywordsAction(this@RecentSearchViewModel, 1, recentTitle).run()
            }
        }
    }

}
