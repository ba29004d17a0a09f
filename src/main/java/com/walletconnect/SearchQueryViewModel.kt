package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The search screen's query, shared by the search fragment and its result tabs (activity scope). */
class SearchQueryViewModel : ViewModel() {
    val searchQuery: MutableLiveData<String> = MutableLiveData()

    /** The query under the short name the search tabs of app/ui read (j57 is this class, AppScreenAliases.kt). */
    val d: MutableLiveData<String> get() = searchQuery
}
