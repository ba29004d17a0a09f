package com.walletconnect

/** A one-off event of the search start page. */
interface SearchEvent

/** Loading trending terms failed; message is the error body the server sent. */
data class SearchErrorEvent(val message: String?) : SearchEvent

/** The trending terms have been loaded. */
data class TrendingSearchLoaded(val data: Any?) : SearchEvent

/** The session has expired: the screen logs the user out. */
object SearchLogoutEvent : SearchEvent
