package com.walletconnect

import androidx.room.RoomDatabase

/** The stored push notifications of notifications_table. */
class NotificationDao(@JvmField val db: RoomDatabase) {
    fun reset() = db.clearTable("notifications_table")
}
