package com.walletconnect

/** The store of searched keywords and trending terms that the search screen reads. */
interface SearchHistory
