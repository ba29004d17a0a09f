package io.vallazo.ui.search

import com.walletconnect.ka7
import io.vallazo.ui.search.repo.SearchKeywordManager

class InsertRecentSearchKeywordsAction constructor(private val viewModel: RecentSearchViewModel,
                                         private val searchKeyword: String
) {

    suspend fun run() {
        val manager = viewModel.iRecentSearchManager as SearchKeywordManager
        System.currentTimeMillis()
        System.currentTimeMillis()
        val entity = ka7(searchKeyword)
        entity.a = 0
        val dao = manager.dao
        // insert the keyword inside a database transaction
        dao.a.b()
        dao.a.c()
        // k sits in finally so it runs even if g throws; p is then never reached.
        try {
            dao.b.g(entity)
            dao.a.p()
        } finally {
            dao.a.k()
        }
    }
}
