package com.walletconnect

import android.content.Context
import io.vallazo.module.repo.db.AppDB

/**
 * The items the user started to buy or claim (type "buy" or "airdrop") with the time they started,
 * one row per item in item_transaction_table (through the database's TransactionDao).
 */
class ItemCache(db: AppDB) {

    constructor(context: Context) : this(AppDB.getAppDatabase(context))

    private val dao = db.getTransactionDao()

    class Entry(val id: Int, val type: String, val timestamp: Long)

    fun save(id: Int, type: String, timestamp: Long) {
        dao.delete(id)
        dao.insert(id, type, timestamp)
    }

    fun get(id: Int): Entry? = dao.find(id)

    fun remove(id: Int) = dao.delete(id)
}
