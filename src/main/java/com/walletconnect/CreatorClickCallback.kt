package com.walletconnect

/** A tap on a row entry (a creator, a banner, a price): its position, an id or index, and its value. */
interface CreatorClickCallback {
    fun onItemSelected(position: Int, id: Int, value: String)
}
