package io.vallazo.ui.search

import com.walletconnect.DiscoverItem
import com.walletconnect.RecentSearchEntity
import com.walletconnect.RecentSearchRow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts each list read from the recent-search table into the search screen's rows: the section
 * titled [title] sits at [rowIndex] (or last when fewer rows exist) and is dropped when the table
 * is empty.
 */
class RecentSearchKeywordCollector(
    private val rowIndex: Int,
    private val viewModel: RecentSearchViewModel,
    private val title: String
) : FlowCollector<List<RecentSearchEntity>> {
    override suspend fun emit(value: List<RecentSearchEntity>) {
        val rows: MutableList<DiscoverItem> = viewModel.currentState.rows.filter { it !is RecentSearchRow }.toMutableList()
        if (value.isNotEmpty()) {
            rows.add(minOf(rowIndex, rows.size), RecentSearchRow(title, ArrayList(value)))
        }
        viewModel.updateViewState(LoadRecentSearchKeywordsUpdate(rows))
    }
}
