package com.walletconnect

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair
import java.io.IOException

/**
 * Handles corruption by closing the database and passing each of its file paths to [ul7.b].
 */
internal class DatabaseCorruptionHandler(
    private val callback: ul7,
    private val dbRef: z90
) :
    DatabaseErrorHandler {
    override fun onCorruption(db: SQLiteDatabase) {
        val wrappedDb = wa1.m(dbRef, db)
        // A closed database cannot list its attached databases, so only its own path is passed on.
        if (!wrappedDb.isOpen) {
            wrappedDb.path?.let { ul7.b(it) }
            return
        }
        var attachedDbs: List<Pair<String, String>>? = null
        try {
            try {
                // Read before closing, because listing attached databases needs an open
                // connection.
                attachedDbs = wrappedDb.attachedDbs
            } catch (e: SQLiteException) {
                // the main database path is used below instead
            }
            try {
                wrappedDb.close()
            } catch (e: IOException) {
                // ignored
            }
        } finally {
            // Runs even if close throws something other than IOException, so paths are still
            // passed on.
            if (attachedDbs != null) {
                for (p in attachedDbs) {
                    ul7.b(p.second)
                }
            } else {
                // A null path means nothing is passed on.
                wrappedDb.path?.let { ul7.b(it) }
            }
        }
    }
}
