package com.walletconnect

/** A row of recently_searched_table: one keyword the user searched for. */
class RecentSearchEntity(@JvmField val searchKeyword: String) {
    @JvmField
    var id: Int = 0
}
