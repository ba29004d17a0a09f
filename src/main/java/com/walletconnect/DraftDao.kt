package com.walletconnect

import androidx.room.RoomDatabase

/** The creation drafts of drafts_table. */
class DraftDao(@JvmField val db: RoomDatabase) {
    fun reset() = db.clearTable("drafts_table")
}
