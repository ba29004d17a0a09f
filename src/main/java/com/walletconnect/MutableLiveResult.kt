package com.walletconnect

/** The request result holder by the name the buyer preview's view model uses: a ResultLiveData. */
typealias MutableLiveResult = ResultLiveData
