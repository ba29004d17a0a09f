package io.vallazo.ui.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.search.repo.SearchKeywordManager

/**
 * Builds [RecentSearchViewModel] as the app's view model component builds it (the keyword store on
 * the app's database and the API service, the application context, the API helper), for
 * SearchFragment's `by viewModels()` (Hilt's factory is not generated in this build).
 */
class RecentSearchViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val context = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == RecentSearchViewModel::class.java) { "Not the recent search view model: ${modelClass.name}" }
        val api = ApiServiceFactory.createApiService()
        return RecentSearchViewModel(SearchKeywordManager(context, AppDB.getAppDatabase(context), api), context, ApiHelper(api)) as T
    }
}
