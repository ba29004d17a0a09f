package com.walletconnect

/** The search result holder by the name SearchViewModel uses: a ResultLiveData. */
typealias SearchResultHolder = ResultLiveData
