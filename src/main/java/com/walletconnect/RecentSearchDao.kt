/*
 * Reads and writes the recent search keywords through Room. Rows are written with the insertion
 * adapter, read by mapping a cursor with read, removed one keyword at a time, or all at once with
 * reset.
 */
package com.walletconnect

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** The recent search keywords of recently_searched_table. */
class RecentSearchDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<RecentSearchEntity>(db) {
        // OR REPLACE overwrites a row whose key already exists, and nullif stores an id of 0 (a
        // new entity) as NULL instead of 0.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `recently_searched_table` (`search_keyword`,`id`) VALUES (?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: RecentSearchEntity) {
            statement.bindString(1, entity.searchKeyword)
            statement.bindLong(2, entity.id.toLong())
        }
    }

    /** The rows of a query over recently_searched_table. */
    fun read(cursor: Cursor): List<RecentSearchEntity> {
        // The caller owns the cursor: it is neither closed nor rewound here, so reading starts
        // from its current position.
        val keywordColumn = cursor.getColumnIndexOrThrow("search_keyword")
        val idColumn = cursor.getColumnIndexOrThrow("id")
        val rows = ArrayList<RecentSearchEntity>(cursor.count)
        while (cursor.moveToNext()) {
            // The id is not a constructor parameter, so it is set after the row is built.
            val row = RecentSearchEntity(cursor.getString(keywordColumn))
            row.id = cursor.getInt(idColumn)
            rows.add(row)
        }
        return rows
    }

    fun deleteByKeyword(searchKeyword: String) {
        // Throws if called inside a suspending Room transaction, because this blocking delete must
        // not run there.
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement("DELETE FROM recently_searched_table WHERE search_keyword = ?")
        statement.bindString(1, searchKeyword)
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    /**
     * Deletes every row of the table.
     */
    fun reset() = db.clearTable("recently_searched_table")
}
