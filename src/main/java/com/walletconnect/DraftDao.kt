package com.walletconnect

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/** The creation drafts of drafts_table. */
class DraftDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<DraftEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `drafts_table` (`version`,`created_at`,`updated_at`,`display_media`,`display_name`,`progression_state`,`draft_dir`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: DraftEntity) {
            bindDraft(statement, entity)
        }
    }

    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<DraftEntity>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `drafts_table` SET `version` = ?,`created_at` = ?,`updated_at` = ?,`display_media` = ?,`display_name` = ?,`progression_state` = ?,`draft_dir` = ?,`id` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DraftEntity) {
            bindDraft(statement, entity)
            statement.bindLong(9, entity.id)
        }
    }

    private fun bindDraft(statement: SupportSQLiteStatement, entity: DraftEntity) {
        statement.bindDouble(1, entity.version.toDouble())
        statement.bindLong(2, entity.createdAt)
        statement.bindLong(3, entity.updatedAt)
        statement.bindString(4, entity.displayMedia)
        statement.bindString(5, entity.displayName)
        statement.bindString(6, entity.progressionState)
        statement.bindString(7, entity.draftDir)
        statement.bindLong(8, entity.id)
    }

    /** How many drafts are stored. */
    fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM drafts_table", 0)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun deleteById(id: Long) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement("DELETE FROM drafts_table WHERE id = ?")
        statement.bindLong(1, id)
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun reset() = database.clearTable("drafts_table")
}
