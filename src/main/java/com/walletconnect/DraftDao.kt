/*
 * Stores drafts in drafts_table through Room. The two adapters write a DraftProject with one
 * shared column binding, count and readDrafts read through cursors, and deleteById and reset
 * remove rows. The entity's untitledNumber serves as the row id in both directions: bindDraft
 * writes it to id, and readDrafts sets it back from the id column. Columns are bound by position,
 * so bindDraft's indices must follow the column order written in each statement.
 */
package com.walletconnect

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/** The creation drafts of drafts_table. */
class DraftDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<DraftProject>(database) {
        // nullif(?, 0) turns an untitledNumber of 0 into NULL, so SQLite assigns the row a new id;
        // any other number replaces the row that already has that id.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `drafts_table` (`version`,`created_at`,`updated_at`,`display_media`,`display_name`,`progression_state`,`draft_dir`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: DraftProject) {
            bindDraft(statement, entity)
        }
    }

    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<DraftProject>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `drafts_table` SET `version` = ?,`created_at` = ?,`updated_at` = ?,`display_media` = ?,`display_name` = ?,`progression_state` = ?,`draft_dir` = ?,`id` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DraftProject) {
            bindDraft(statement, entity)
            // Parameter 9 is the WHERE id and gets the same untitledNumber as the SET id at 8, so
            // the row is matched by its id and keeps it; a conflict aborts the statement.
            statement.bindLong(9, entity.untitledNumber)
        }
    }

    private fun bindDraft(statement: SupportSQLiteStatement, entity: DraftProject) {
        // The version column holds playbackSpeed; readDrafts reads it back with getFloat into the
        // matching constructor argument.
        statement.bindDouble(1, entity.playbackSpeed.toDouble())
        statement.bindLong(2, entity.createdAt)
        statement.bindLong(3, entity.updatedAt)
        statement.bindString(4, entity.displayMedia)
        statement.bindString(5, entity.displayName)
        statement.bindString(6, entity.progressionState)
        statement.bindString(7, entity.draftDir)
        statement.bindLong(8, entity.untitledNumber)
    }

    /** How many drafts are stored. */
    fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM drafts_table", 0)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            // An empty result gives 0 instead of reading a missing row.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            // release returns the acquired query to Room's pool, so it must not be used after
            // this.
            query.release()
        }
    }

    fun deleteById(id: Long) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement("DELETE FROM drafts_table WHERE id = ?")
        statement.bindLong(1, id)
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back. An id with no row deletes nothing and raises no error.
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    /** The drafts that [query] selects, with all columns of drafts_table. */
    fun readDrafts(query: RoomSQLiteQuery): List<DraftProject> {
        val cursor = database.query(query, null)
        try {
            val drafts = ArrayList<DraftProject>(cursor.count)
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if the query leaves out any of these columns, so
                // the query must select all of them.
                val draft = DraftProject(
                    cursor.getLong(cursor.getColumnIndexOrThrow("created_at")),
                    cursor.getString(cursor.getColumnIndexOrThrow("display_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("display_media")),
                    cursor.getString(cursor.getColumnIndexOrThrow("draft_dir")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("version")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("updated_at")),
                    cursor.getString(cursor.getColumnIndexOrThrow("progression_state"))
                )
                draft.untitledNumber = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                drafts.add(draft)
            }
            return drafts
        } finally {
            cursor.close()
        }
    }

    fun reset() = database.clearTable("drafts_table")
}
