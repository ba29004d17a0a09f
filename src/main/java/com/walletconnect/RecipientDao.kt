/*
 * Stores and lists gift recipients through Room. Each recipient is written by the insertion
 * adapter as a JSON text under its id, read back in full by getAll, and removed in bulk by reset.
 */
package com.walletconnect

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/** The gift recipients of buy_as_git_recipients_table. */
class RecipientDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<RecipientEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `buy_as_git_recipients_table` (`recipientData`,`id`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: RecipientEntity) {
            // A null recipientData is written as an empty string, so getAll returns "" for it, not
            // null.
            statement.bindString(1, entity.recipientData ?: "")
            // The id is bound as given, so an id of 0 is stored as 0 and replaces any row already
            // under that key.
            statement.bindLong(2, entity.id.toLong())
        }
    }

    /** Every stored recipient, in stored order. */
    fun getAll(): List<RecipientEntity> {
        // The query takes no arguments, hence the count of 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM buy_as_git_recipients_table", 0)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            val idIndex = cursor.getColumnIndexOrThrow("id")
            val dataIndex = cursor.getColumnIndexOrThrow("recipientData")
            val rows = ArrayList<RecipientEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // A SQL NULL in the data column comes back as a null recipientData.
                rows.add(RecipientEntity(cursor.getInt(idIndex), if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)))
            }
            return rows
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * Deletes every row of the table.
     */
    fun reset() = database.clearTable("buy_as_git_recipients_table")
}
