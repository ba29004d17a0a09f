/*
 * Watches recently_searched_table and hands each query result to a RecentSearchKeywordCollector
 * built from rowIndex, the view model and title. Because a Room flow keeps emitting on table
 * changes, run suspends until its coroutine is cancelled.
 */
package io.vallazo.ui.search

import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable
import io.vallazo.ui.search.repo.SearchKeywordManager

class LoadRecentSearchKeywordsAction constructor(private val viewModel: RecentSearchViewModel,
                                          private val rowIndex: Int,
                                          private val title: String
) {

    suspend fun run() {
        val searchKeywordDao = (viewModel.iRecentSearchManager as SearchKeywordManager).dao
        // Zero bind arguments because the SQL has no placeholders; DISTINCT drops rows that are
        // identical in every column.
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM recently_searched_table", 0)
        // observe the table and hand every result to the collector
        CoroutinesRoom.createFlow(searchKeywordDao.db, false, arrayOf("recently_searched_table"), Callable { searchKeywordDao.db.query(query, null).use { searchKeywordDao.read(it) } })
            .collect(RecentSearchKeywordCollector(rowIndex, viewModel, title))
    }

}
