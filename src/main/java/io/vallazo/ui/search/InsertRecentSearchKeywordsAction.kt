package io.vallazo.ui.search

import com.walletconnect.RecentSearchEntity
import io.vallazo.ui.search.repo.SearchKeywordManager
import com.walletconnect.ka7

class InsertRecentSearchKeywordsAction constructor(private val viewModel: RecentSearchViewModel,
                                         private val searchKeyword: String
) {

    suspend fun run() {
        val manager = viewModel.iRecentSearchManager as SearchKeywordManager
        System.currentTimeMillis()
        System.currentTimeMillis()
        val entity = ka7(searchKeyword)
        entity.id = 0
        val dao = manager.dao
        // insert the keyword inside a database transaction
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        // endTransaction sits in finally so it runs even if insert throws; setTransactionSuccessful is then never reached.
        try {
            dao.insertionAdapter.insert(entity)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
    }
}
