package com.walletconnect

import androidx.room.RoomDatabase

/** The recent search keywords of recently_searched_table. */
class RecentSearchDao(@JvmField val db: RoomDatabase) {
    fun reset() = db.clearTable("recently_searched_table")
}
