/*
 * Creates the app database's six tables from fixed SQL and drops them by name when Room asks. Room
 * calls the delegate's hooks, and opening the file is handed to the caller's callback. NAMES and
 * TABLES are used separately, so they must list the same tables: a table that is missing from
 * NAMES survives dropAllTables.
 */
package com.walletconnect

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates and opens the tables of the app database (AppDB) at schema [version], as Room's
 * generated open delegate does. kind 1 is AppDB. [onOpened] starts the database's invalidation
 * tracker, which only the database itself may do.
 */
class AppDBOpenDelegate(
    private val db: RoomDatabase,
    version: Int,
    val kind: Int,
    private val onOpened: (SupportSQLiteDatabase) -> Unit,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each statement has IF NOT EXISTS, so a table that already exists keeps its rows.
        TABLES.forEach { db.execSQL(it) }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // IF EXISTS lets the drop pass for a table that was never created.
        NAMES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) {
        onOpened(db)
    }

    /**
     * Every schema is reported as valid, so Room never rejects a file whose columns differ from
     * TABLES.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    companion object {
        val NAMES = listOf(
            "drafts_table", "coach_mark_tracking_table", "item_transaction_table",
            "notifications_table", "buy_as_git_recipients_table", "recently_searched_table"
        )
        // drafts_table has no NOT NULL columns, so any of its fields may be null.
        // buy_as_git_recipients_table has no AUTOINCREMENT, so the caller supplies its id.
        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS drafts_table (version REAL,created_at INTEGER,updated_at INTEGER,display_media TEXT,display_name TEXT,progression_state TEXT,draft_dir TEXT,id INTEGER PRIMARY KEY AUTOINCREMENT)",
            "CREATE TABLE IF NOT EXISTS coach_mark_tracking_table (last_shown_time INTEGER NOT NULL,times_shown INTEGER NOT NULL,identifier TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS item_transaction_table (transactionId INTEGER NOT NULL,transactionTime INTEGER NOT NULL,transactionType TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS notifications_table (title TEXT,message TEXT,deeplink TEXT,media TEXT,seenStatus INTEGER NOT NULL,date INTEGER NOT NULL,tTL TEXT,payload TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS buy_as_git_recipients_table (recipientData TEXT NOT NULL,id INTEGER PRIMARY KEY NOT NULL)",
            "CREATE TABLE IF NOT EXISTS recently_searched_table (search_keyword TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        )
    }
}
