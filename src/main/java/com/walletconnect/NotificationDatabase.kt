package com.walletconnect

import androidx.room.RoomSQLiteQuery
import io.vallazo.module.repo.db.AppDB

class NotificationDatabase(private val db: AppDB) {
  companion object {
    private val TAG = NotificationDatabase::class.java.simpleName
  }

  /**
   * An unknown id does nothing. The read and the update run as separate steps.
   */
  fun markAsSeen(pushNotificationItemId: Int) {
    // Load the notification by id, then store it back marked as seen
    val dao = db.notificationDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM notifications_table WHERE id = ?", 1)
    query.bindLong(1, pushNotificationItemId.toLong())
    dao.database.b()
    val cursor = asb.h(dao.database, query)
    val notification = try {
      val idIndex = na4.a(cursor, "id")
      val titleIndex = na4.a(cursor, "title")
      val messageIndex = na4.a(cursor, "message")
      val deeplinkIndex = na4.a(cursor, "deeplink")
      val mediaIndex = na4.a(cursor, "media")
      val seenStatusIndex = na4.a(cursor, "seenStatus")
      val dateIndex = na4.a(cursor, "date")
      val ttlIndex = na4.a(cursor, "tTL")
      val payloadIndex = na4.a(cursor, "payload")
      // Only the first matching row is used.
      if (cursor.moveToFirst()) {
        val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
        val message = if (cursor.isNull(messageIndex)) null else cursor.getString(messageIndex)
        val deeplink = if (cursor.isNull(deeplinkIndex)) null else cursor.getString(deeplinkIndex)
        val media = if (cursor.isNull(mediaIndex)) null else cursor.getString(mediaIndex)
        // seenStatus and date are read without null checks. The nullable text columns map NULL to
        // null.
        val seenStatus = cursor.getInt(seenStatusIndex)
        val date = cursor.getLong(dateIndex)
        val ttl = if (cursor.isNull(ttlIndex)) null else cursor.getString(ttlIndex)
        val payload = if (cursor.isNull(payloadIndex)) null else cursor.getString(payloadIndex)
        NotificationEntity(seenStatus, title, message, media, deeplink, ttl, payload, date).apply {
          id = cursor.getInt(idIndex)
        }
      } else {
        null
      }
    } finally {
      // The cursor and query are released even if reading a column throws.
      cursor.close()
      query.release()
    }
    if (notification != null) {
      // 1 means seen, and getUnseenCount counts rows whose status is 0.
      notification.seenStatus = 1
      val updateDao = db.notificationDao
      updateDao.database.b()
      updateDao.database.c()
      // The finally block makes the closing call run even if the update throws.
      try {
        updateDao.updateAdapter.e(notification)
        updateDao.database.p()
      } finally {
        updateDao.database.k()
      }
    }
  }

  fun deleteAll() {
    val dao = db.notificationDao
    dao.database.b()
    // The statement is acquired before the try and is always released in finally, after the
    // closing call.
    val statement = dao.deleteAllStatement.acquire()
    dao.database.c()
    try {
      statement.executeUpdateDelete()
      dao.database.p()
    } finally {
      dao.database.k()
      dao.deleteAllStatement.release(statement)
    }
  }

  fun getUnseenCount(): Int {
    val dao = db.notificationDao
    val query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM notifications_table WHERE seenStatus = ?", 1)
    // 0 selects unseen rows.
    query.bindLong(1, 0)
    dao.database.b()
    val cursor = asb.h(dao.database, query)
    try {
      // An empty result yields 0.
      return if (cursor.moveToFirst()) cursor.getInt(0) else 0
    } finally {
      cursor.close()
      query.release()
    }
  }
}
