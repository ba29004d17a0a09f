package com.walletconnect

import androidx.room.RoomDatabase

/** The item transactions of item_transaction_table. */
class TransactionDao(@JvmField val db: RoomDatabase) {
    fun reset() = db.clearTable("item_transaction_table")
}
