package com.walletconnect

/** The home rows after a row's items have been loaded. */
data class HomeRowsUpdated(val rows: List<AdapterData>) : ApiResult2
