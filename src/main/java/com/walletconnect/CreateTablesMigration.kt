/*
 * Runs a Room migration that creates tables and then passes the same database to
 * context.migrateData. Variant 0 creates five tables, including coach_mark_tracking_table. Any
 * other variant creates only the other four. The variant therefore picks both the start version
 * Room matches this migration to and the set of tables created.
 */
package com.walletconnect

import androidx.room.migration.Migration
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Only variant 1 passes 2 as the first Migration argument; every other variant, including 0, passes 1.
 * The second argument is always 3.
 */
class CreateTablesMigration(val variant: Int, val context: Context) : Migration(if (variant == 1) 2 else 1, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Variant 1 and any other non-zero value, such as 2, run the same statements and differ
        // only in their start version.
        when (variant) {
            0 -> database.apply {
                execSQL("CREATE TABLE IF NOT EXISTS coach_mark_tracking_table (last_shown_time INTEGER NOT NULL,times_shown INTEGER NOT NULL,identifier TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS notifications_table (title TEXT,message TEXT,deeplink TEXT,media TEXT,seenStatus INTEGER NOT NULL,date INTEGER NOT NULL,tTL TEXT,payload TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // IF NOT EXISTS makes each statement a no-op when the table already exists, even
                // if its columns differ from these.
                execSQL("CREATE TABLE IF NOT EXISTS item_transaction_table (transactionId INTEGER NOT NULL,transactionTime INTEGER NOT NULL,transactionType TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Without AUTOINCREMENT, SQLite may reuse the id of a deleted row here, unlike the
                // other tables.
                execSQL("CREATE TABLE IF NOT EXISTS buy_as_git_recipients_table (recipientData TEXT NOT NULL,id INTEGER PRIMARY KEY NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS recently_searched_table (search_keyword TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Runs only after every CREATE statement has succeeded, because a failing execSQL
                // throws before this call.
                context.migrateData(this)
            }
            else -> database.apply {
                execSQL("CREATE TABLE IF NOT EXISTS notifications_table (title TEXT,message TEXT,deeplink TEXT,media TEXT,seenStatus INTEGER NOT NULL,date INTEGER NOT NULL,tTL TEXT,payload TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS item_transaction_table (transactionId INTEGER NOT NULL,transactionTime INTEGER NOT NULL,transactionType TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS buy_as_git_recipients_table (recipientData TEXT NOT NULL,id INTEGER PRIMARY KEY NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS recently_searched_table (search_keyword TEXT NOT NULL,id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                context.migrateData(this)
            }
        }
    }
}
