package com.walletconnect

/**
 * Screen state: a loading flag plus the items to show; list elements are untyped.
 */
data class RecentlyAiGenerationsViewState(val loading: Boolean, val list: List<Any>) : ViewState
