/*
 * Runs hand-written Room queries on AppDB's notifications table through its notification DAO: it
 * marks one row seen, deletes all rows, lists the rows and counts the unseen ones. Each method
 * runs synchronously and first asserts that it is not inside a suspending transaction. Cursors and
 * pooled queries or statements are released in finally blocks, so they are freed even when a
 * column lookup throws. Writes run between beginTransaction and endTransaction, so a change is
 * committed only if setTransactionSuccessful was reached. Seen status is stored as an int: 0 for
 * unseen, 1 for seen.
 */
package com.walletconnect

import androidx.room.RoomSQLiteQuery
import io.vallazo.module.repo.db.AppDB

class NotificationDatabase(private val db: AppDB) {
  companion object {
    private val TAG = NotificationDatabase::class.java.simpleName
  }

  /**
   * Does nothing when no row has the given id; otherwise the whole row is written back through the
   * DAO's update adapter with seenStatus set to 1.
   */
  fun markAsSeen(pushNotificationItemId: Int) {
    // Load the notification by id, then store it back marked as seen
    val dao = db.getNotificationDao()
    val query = RoomSQLiteQuery.acquire("SELECT * FROM notifications_table WHERE id = ?", 1)
    query.bindLong(1, pushNotificationItemId.toLong())
    dao.database.assertNotSuspendingTransaction()
    val cursor = dao.database.query(query, null)
    val notification = try {
      val idIndex = cursor.getColumnIndexOrThrow("id")
      val titleIndex = cursor.getColumnIndexOrThrow("title")
      val messageIndex = cursor.getColumnIndexOrThrow("message")
      val deeplinkIndex = cursor.getColumnIndexOrThrow("deeplink")
      val mediaIndex = cursor.getColumnIndexOrThrow("media")
      val seenStatusIndex = cursor.getColumnIndexOrThrow("seenStatus")
      val dateIndex = cursor.getColumnIndexOrThrow("date")
      val ttlIndex = cursor.getColumnIndexOrThrow("tTL")
      val payloadIndex = cursor.getColumnIndexOrThrow("payload")
      // Only the first matching row is used.
      if (cursor.moveToFirst()) {
        val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
        val message = if (cursor.isNull(messageIndex)) null else cursor.getString(messageIndex)
        val deeplink = if (cursor.isNull(deeplinkIndex)) null else cursor.getString(deeplinkIndex)
        val media = if (cursor.isNull(mediaIndex)) null else cursor.getString(mediaIndex)
        // seenStatus and date are read without a null check, so these columns are treated as
        // non-null.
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
      cursor.close()
      query.release()
    }
    if (notification != null) {
      notification.seenStatus = 1
      val updateDao = db.getNotificationDao()
      updateDao.database.assertNotSuspendingTransaction()
      updateDao.database.beginTransaction()
      try {
        updateDao.updateAdapter.handle(notification)
        updateDao.database.setTransactionSuccessful()
      } finally {
        updateDao.database.endTransaction()
      }
    }
  }

  fun deleteAll() {
    val dao = db.getNotificationDao()
    dao.database.assertNotSuspendingTransaction()
    // The compiled delete statement comes from the DAO's pool and is handed back after the
    // transaction ends, whether or not the delete succeeded.
    val statement = dao.deleteAllStatement.acquire()
    dao.database.beginTransaction()
    try {
      statement.executeUpdateDelete()
      dao.database.setTransactionSuccessful()
    } finally {
      dao.database.endTransaction()
      dao.deleteAllStatement.release(statement)
    }
  }

  /** Every stored push, newest first. */
  fun getAll(): List<NotificationEntity> {
    val dao = db.getNotificationDao()
    val query = RoomSQLiteQuery.acquire("SELECT * FROM notifications_table ORDER BY date DESC", 0)
    dao.database.assertNotSuspendingTransaction()
    val cursor = dao.database.query(query, null)
    try {
      val list = ArrayList<NotificationEntity>(cursor.count)
      // The column index is looked up on every call, so a missing column throws
      // IllegalArgumentException inside the try, and the cursor is still closed.
      fun text(column: String): String? = cursor.getColumnIndexOrThrow(column).let { if (cursor.isNull(it)) null else cursor.getString(it) }
      while (cursor.moveToNext()) {
        list.add(NotificationEntity(cursor.getInt(cursor.getColumnIndexOrThrow("seenStatus")), text("title"), text("message"),
          text("media"), text("deeplink"), text("tTL"), text("payload"), cursor.getLong(cursor.getColumnIndexOrThrow("date"))).apply {
          id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
        })
      }
      return list
    } finally {
      cursor.close()
      query.release()
    }
  }

  /** The screens' short name for [getUnseenCount]. */
  fun b(): Int = getUnseenCount()

  fun getUnseenCount(): Int {
    val dao = db.getNotificationDao()
    val query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM notifications_table WHERE seenStatus = ?", 1)
    // Binding 0 counts the unseen rows; COUNT returns one row even on an empty table, giving 0,
    // and the moveToFirst fallback also yields 0.
    query.bindLong(1, 0)
    dao.database.assertNotSuspendingTransaction()
    val cursor = dao.database.query(query, null)
    try {
      return if (cursor.moveToFirst()) cursor.getInt(0) else 0
    } finally {
      cursor.close()
      query.release()
    }
  }
}
