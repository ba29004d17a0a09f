/*
 * Starts paged searches of several kinds and hands each caller a result holder at once. Each get
 * method puts a new SearchResultHolder into one of the lateinit fields. It then launches the
 * matching load function on Dispatchers.IO inside viewModelScope, passing this ViewModel, the page
 * offset and the query, and returns the new holder before that coroutine has run. The coroutines
 * are cancelled when the ViewModel is cleared. Some methods share a field, so the field always
 * holds the holder from the latest call among them.
 */
package io.vallazo.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import com.walletconnect.SearchResultHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.walletconnect.ApiHelper

class SearchViewModel constructor(
    val apiHelper: ApiHelper
) : ViewModel() {

    /**
     * These are lateinit, so reading one before any method has assigned it throws
     * UninitializedPropertyAccessException; the shown methods assign collection, NFT, recipient,
     * item V2 and creator holders only.
     */
    lateinit var searchWalletItems: SearchResultHolder
    lateinit var searchTokenItems: SearchResultHolder
    lateinit var searchCollectionItems: SearchResultHolder
    lateinit var searchNFTItems: SearchResultHolder

    lateinit var searchRecipientItems: SearchResultHolder
    lateinit var searchItemV2s: SearchResultHolder
    lateinit var searchCreatorItems: SearchResultHolder
    lateinit var defaultSearchItems: SearchResultHolder

    val tag = SearchViewModel::class.java.simpleName


    /** The screens' name for [getCollectionSearchItems]: a page of the collections matching [query]. */
    fun searchCollections(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String): SearchResultHolder =
        getCollectionSearchItems(mAnalyticsLogger, pageOffset, query)

    /** The screens' name for [getNFTSearchItems]: a page of the items matching [query]. */
    fun searchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String): SearchResultHolder =
        getNFTSearchItems(mAnalyticsLogger, pageOffset, query)

    fun getCollectionSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        // The new holder is stored before the launch, so it is already in the field when the load
        // function receives this ViewModel; the same order holds in every get method below.
        searchCollectionItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadCollectionSearchItems(this@SearchViewModel, mAnalyticsLogger, pageOffset, query)
        }

        return searchCollectionItems
    }


    fun getNFTSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        searchNFTItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            // Unlike getSearchItemsV2, whose caller supplies the fifth argument, this call always
            // passes the fixed string "1" to loadNFTSearchItems.
            loadNFTSearchItems(this@SearchViewModel, mAnalyticsLogger, pageOffset, query, "1")
        }

        return searchNFTItems
    }


    fun getRecipientSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        searchRecipientItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadRecipientSearchItems(this@SearchViewModel, mAnalyticsLogger, pageOffset, query)
        }

        return searchRecipientItems
    }

    fun getSearchItemsV2(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String, ul: String)
            : SearchResultHolder {
        searchItemV2s = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadSearchItemsV2(this@SearchViewModel, mAnalyticsLogger, pageOffset, query, ul)
        }

        return searchItemV2s
    }


    fun getSearchCreatorItemsV2(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String, ul: String, creatorId: Int)
            : SearchResultHolder {
        // This shares searchItemV2s with getSearchItemsV2, so a call to either one replaces the
        // holder the other put there; a caller keeps only the reference it was returned.
        searchItemV2s = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadSearchCreatorItemsV2(this@SearchViewModel, mAnalyticsLogger, pageOffset, query, ul, creatorId)
        }

        return searchItemV2s
    }


    fun getCreatorSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String)
            : SearchResultHolder {
        searchCreatorItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadCreatorSearchItems(this@SearchViewModel, mAnalyticsLogger, pageOffset, query)
        }

        return searchCreatorItems
    }


    fun getCreatorCollectionSearchItems(mAnalyticsLogger: AnalyticsLogger, pageOffset: Int, query: String, creatorId: Int)
            : SearchResultHolder {
        // This shares searchCollectionItems with getCollectionSearchItems, so the field holds
        // whichever of the two ran last.
        searchCollectionItems = SearchResultHolder()

        viewModelScope.launch(Dispatchers.IO) {
            loadCreatorCollectionSearchItems(this@SearchViewModel, mAnalyticsLogger, pageOffset, query, creatorId)
        }

        return searchCollectionItems
    }

}
