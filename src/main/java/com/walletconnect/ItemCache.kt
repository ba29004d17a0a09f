package com.walletconnect

import android.content.Context
import io.vallazo.module.repo.db.AppDB

/**
 * The items the user started to buy or claim (type "buy" or "airdrop") with the time they started,
 * one row per item in item_transaction_table.
 */
class ItemCache(private val db: AppDB) {

    constructor(context: Context) : this(AppDB.getAppDatabase(context))

    class Entry(val id: Int, val type: String, val timestamp: Long)

    fun save(id: Int, type: String, timestamp: Long) {
        remove(id)
        val statement = db.compileStatement(
            "INSERT INTO item_transaction_table (transactionId, transactionTime, transactionType) VALUES (?, ?, ?)"
        )
        statement.bindLong(1, id.toLong())
        statement.bindLong(2, timestamp)
        statement.bindString(3, type)
        statement.executeInsert()
    }

    fun get(id: Int): Entry? {
        db.query("SELECT transactionId, transactionType, transactionTime FROM item_transaction_table WHERE transactionId = ?", arrayOf<Any?>(id)).use { cursor ->
            return if (cursor.moveToFirst()) Entry(cursor.getInt(0), cursor.getString(1), cursor.getLong(2)) else null
        }
    }

    fun remove(id: Int) {
        val statement = db.compileStatement("DELETE FROM item_transaction_table WHERE transactionId = ?")
        statement.bindLong(1, id.toLong())
        statement.executeUpdateDelete()
    }
}
