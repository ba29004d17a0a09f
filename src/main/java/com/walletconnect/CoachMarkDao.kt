/*
 * Runs Room's raw SQL against coach_mark_tracking_table. A lookup by identifier maps one row into
 * a CoachMarkRecord, insert and update write a record's fields back, and reset empties the table.
 * Every call blocks and asserts it is not inside a suspending transaction; each write runs in its
 * own transaction and closes its statement afterwards.
 */
package com.walletconnect

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/** The coach-mark counts of coach_mark_tracking_table. */
class CoachMarkDao(@JvmField val db: RoomDatabase) {

    /** The record of the coach mark [identifier], or null when it was never shown. */
    fun getByIdentifier(identifier: String): CoachMarkRecord? {
        // A pooled query with one bind argument; it is released in the finally block together with
        // the cursor.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM coach_mark_tracking_table WHERE identifier = ? LIMIT 1", 1
        )
        query.bindString(1, identifier)
        db.assertNotSuspendingTransaction()
        val cursor = db.query(query, null)
        try {
            // An identifier with no row yields null rather than a default record.
            if (!cursor.moveToFirst()) return null
            val record = CoachMarkRecord(
                cursor.getInt(cursor.getColumnIndexOrThrow("times_shown")),
                cursor.getString(cursor.getColumnIndexOrThrow("identifier")),
                cursor.getLong(cursor.getColumnIndexOrThrow("last_shown_time")),
            )
            // id is not a constructor parameter, so it is set after the record is built.
            record.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
            return record
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun insert(record: CoachMarkRecord) {
        db.assertNotSuspendingTransaction()
        // nullif turns an id of 0 into NULL, so an unsaved record gets a new id from the table,
        // while a stored one (say id 7) replaces its row.
        val statement = db.compileStatement(
            "INSERT OR REPLACE INTO coach_mark_tracking_table (last_shown_time,times_shown,identifier,id) VALUES (?,?,?,nullif(?, 0))"
        )
        statement.bindLong(1, record.lastShownTime)
        statement.bindLong(2, record.timesShown.toLong())
        statement.bindString(3, record.identifier)
        statement.bindLong(4, record.id.toLong())
        db.beginTransaction()
        try {
            statement.executeInsert()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    fun update(record: CoachMarkRecord) {
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement(
            "UPDATE coach_mark_tracking_table SET last_shown_time = ?,times_shown = ?,identifier = ? WHERE id = ?"
        )
        statement.bindLong(1, record.lastShownTime)
        statement.bindLong(2, record.timesShown.toLong())
        statement.bindString(3, record.identifier)
        statement.bindLong(4, record.id.toLong())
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
     * Deletes every row, so each coach mark then reads as never shown.
     */
    fun reset() = db.clearTable("coach_mark_tracking_table")

    // The short names the contests tab calls on its screen-visit records (h31 is CoachMarkRecord,
    // CreationAndGamesScreenAliases.kt): g reads a record, j inserts one, p updates one.
    fun g(identifier: String): CoachMarkRecord? = getByIdentifier(identifier)

    fun j(record: CoachMarkRecord) = insert(record)

    fun p(record: CoachMarkRecord) = update(record)
}
