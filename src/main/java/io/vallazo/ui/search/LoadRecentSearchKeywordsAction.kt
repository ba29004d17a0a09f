package io.vallazo.ui.search

import androidx.room.RoomSQLiteQuery
import com.walletconnect.lw5
import io.vallazo.ui.search.repo.SearchKeywordManager

class LoadRecentSearchKeywordsAction constructor(private val viewModel: RecentSearchViewModel,
                                          private val rowIndex: Int,
                                          private val title: String
) {

    /**
     * Collecting this table-watching flow suspends while it keeps emitting, so callers launch it
     * in its own coroutine.
     */
    suspend fun run() {
        val searchKeywordDao = (viewModel.iRecentSearchManager as SearchKeywordManager).dao
        // DISTINCT over every column drops only fully identical rows.
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM recently_searched_table", 0)
        // observe the table and hand every result to the collector
        androidx.room.a.a(searchKeywordDao.a, arrayOf("recently_searched_table"), lw5(19, searchKeywordDao, query))
            .collect(RecentSearchKeywordCollector(rowIndex, viewModel, title))
    }

}
