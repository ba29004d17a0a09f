package com.walletconnect

/** The store of searched keywords and trending terms that the search screen reads. */
interface SearchHistoryRepo

/** SearchHistory: the search store under the name the Kotlin screens use (SearchHistoryRepo is the one the Java graph casts to). */
typealias SearchHistory = SearchHistoryRepo
