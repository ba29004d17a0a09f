/*
 * Runs raw SQL on item_transaction_table through a Room database to insert, look up, delete and
 * clear rows keyed by transactionId.
 */
package com.walletconnect

import androidx.room.RoomDatabase

/** The item transactions of item_transaction_table. */
class TransactionDao(@JvmField val db: RoomDatabase) {
    fun reset() = db.clearTable("item_transaction_table")

    fun insert(id: Int, type: String, timestamp: Long) {
        val statement = db.compileStatement(
            "INSERT INTO item_transaction_table (transactionId, transactionTime, transactionType) VALUES (?, ?, ?)"
        )
        // Bind indexes start at 1 and follow the column list above: id at 1, timestamp at 2, type
        // at 3.
        statement.bindLong(1, id.toLong())
        statement.bindLong(2, timestamp)
        statement.bindString(3, type)
        statement.executeInsert()
    }

    fun find(id: Int): ItemCache.Entry? {
        // Selects type before time, the reverse of the insert's order, to match the Entry
        // constructor's arguments; use closes the cursor, and only the first matching row is read.
        db.query("SELECT transactionId, transactionType, transactionTime FROM item_transaction_table WHERE transactionId = ?", arrayOf<Any?>(id)).use { cursor ->
            return if (cursor.moveToFirst()) ItemCache.Entry(cursor.getInt(0), cursor.getString(1), cursor.getLong(2)) else null
        }
    }

    fun delete(id: Int) {
        val statement = db.compileStatement("DELETE FROM item_transaction_table WHERE transactionId = ?")
        statement.bindLong(1, id.toLong())
        statement.executeUpdateDelete()
    }
}
