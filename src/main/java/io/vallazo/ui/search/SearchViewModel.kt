package io.vallazo.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SearchResultHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.walletconnect.ApiHelper

class SearchViewModel constructor(
    private val apiHelper: ApiHelper
) : ViewModel() {

    /**
     * These are lateinit, so reading one before its matching get*SearchItems call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchWalletItems: SearchResultHolder
    lateinit var searchTokenItems: SearchResultHolder
    lateinit var searchCollectionItems: SearchResultHolder
    lateinit var searchNFTItems: SearchResultHolder

    lateinit var searchRecipientItems: SearchResultHolder

    private val tag = SearchViewModel::class.java.simpleName


    fun getCollectionSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        // Every call replaces the property with a new holder and returns it before the IO load
        // runs. Earlier callers keep the holder they were given.
        searchCollectionItems = SearchResultHolder()

        // The load runs on Dispatchers.IO inside viewModelScope, so it is cancelled when this
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            loadCollectionSearchItems(mAnalyticsLogger, pageOffset, query)
        }

        return searchCollectionItems
    }


    fun getNFTSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        searchNFTItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadNftSearchItems(mAnalyticsLogger, pageOffset, query, "1")
        }

        return searchNFTItems
    }


    fun getRecipientSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        searchRecipientItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadRecipientSearchItems(mAnalyticsLogger, pageOffset, query)
        }

        return searchRecipientItems
    }

}
