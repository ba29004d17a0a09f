package com.walletconnect

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/** The stored push notifications of notifications_table. */
class NotificationDao(@JvmField val db: RoomDatabase) {
    val database: RoomDatabase get() = db

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<NotificationEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `notifications_table` (`title`,`message`,`deeplink`,`media`,`seenStatus`,`date`,`tTL`,`payload`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
            bindColumns(statement, entity)
        }
    }

    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<NotificationEntity>(db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `notifications_table` SET `title` = ?,`message` = ?,`deeplink` = ?,`media` = ?,`seenStatus` = ?,`date` = ?,`tTL` = ?,`payload` = ?,`id` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
            bindColumns(statement, entity)
            statement.bindLong(10, entity.id.toLong())
        }
    }

    @JvmField
    val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM notifications_table"
    }

    private fun bindColumns(statement: SupportSQLiteStatement, entity: NotificationEntity) {
        listOf(entity.title, entity.message, entity.deeplink, entity.media).forEachIndexed { i, value ->
            if (value == null) statement.bindNull(i + 1) else statement.bindString(i + 1, value)
        }
        statement.bindLong(5, entity.seenStatus.toLong())
        statement.bindLong(6, entity.date)
        if (entity.tTL == null) statement.bindNull(7) else statement.bindString(7, entity.tTL!!)
        statement.bindString(8, entity.payload ?: "")
        statement.bindLong(9, entity.id.toLong())
    }

    fun reset() = db.clearTable("notifications_table")
}
