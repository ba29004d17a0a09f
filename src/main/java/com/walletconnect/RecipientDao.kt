package com.walletconnect

import androidx.room.RoomDatabase

/** The gift recipients of buy_as_git_recipients_table. */
class RecipientDao(@JvmField val db: RoomDatabase) {
    fun reset() = db.clearTable("buy_as_git_recipients_table")
}
