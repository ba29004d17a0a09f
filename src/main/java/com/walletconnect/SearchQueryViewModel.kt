package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The search screen's query, shared by the search fragment and its result tabs (activity scope). */
class SearchQueryViewModel : ViewModel() {
    val searchQuery: MutableLiveData<String> = MutableLiveData()
}
