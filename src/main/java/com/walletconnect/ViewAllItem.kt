package com.walletconnect

/** A public profile row whose "view all" opens the full list: its title and its row index. */
interface ViewAllItem {
    val title: String
    val rowIndex: Int
}
