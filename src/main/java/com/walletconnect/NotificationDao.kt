package com.walletconnect

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/** The stored push notifications of notifications_table. */
class NotificationDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<NotificationEntity>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `notifications_table` SET `title` = ?,`message` = ?,`deeplink` = ?,`media` = ?,`seenStatus` = ?,`date` = ?,`tTL` = ?,`payload` = ?,`id` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
            bindText(statement, 1, entity.title)
            bindText(statement, 2, entity.message)
            bindText(statement, 3, entity.deeplink)
            bindText(statement, 4, entity.media)
            statement.bindLong(5, entity.seenStatus.toLong())
            statement.bindLong(6, entity.date)
            bindText(statement, 7, entity.tTL)
            statement.bindString(8, entity.payload ?: "")
            statement.bindLong(9, entity.id.toLong())
            statement.bindLong(10, entity.id.toLong())
        }

        private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) =
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<NotificationEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `notifications_table` (`title`,`message`,`deeplink`,`media`,`seenStatus`,`date`,`tTL`,`payload`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
            bindText(statement, 1, entity.title)
            bindText(statement, 2, entity.message)
            bindText(statement, 3, entity.deeplink)
            bindText(statement, 4, entity.media)
            statement.bindLong(5, entity.seenStatus.toLong())
            statement.bindLong(6, entity.date)
            bindText(statement, 7, entity.tTL)
            statement.bindString(8, entity.payload ?: "")
            statement.bindLong(9, entity.id.toLong())
        }

        private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) =
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    @JvmField
    val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM notifications_table"
    }

    fun reset() = database.clearTable("notifications_table")
}
