/*
 * Deletes a recent search by keyword by casting the view model's history manager to
 * SearchKeywordManager and passing it the entity's searchKeyword.
 */
package io.vallazo.ui.search

import com.walletconnect.RecentSearchEntity
import io.vallazo.ui.search.repo.SearchKeywordManager
import com.walletconnect.ka7

class DeleteSearchAction constructor(private val viewModel: RecentSearchViewModel,
                           private val entity: ka7
) {

    suspend fun run() {
        (viewModel.iRecentSearchManager as SearchKeywordManager).deleteRecentSearch(entity.searchKeyword)
    }

}
