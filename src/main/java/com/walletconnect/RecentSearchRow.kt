package com.walletconnect

/** The recent-search section of the search screen: its title and the stored keywords, newest last. */
data class RecentSearchRow(val title: String, val data: ArrayList<RecentSearchEntity>) : DiscoverItem
