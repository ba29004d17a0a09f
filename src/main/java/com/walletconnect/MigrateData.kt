package com.walletconnect

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Called by CreateTablesMigration once the tables of schema 3 exist, to carry over what the older
 * schema kept elsewhere. The tree holds nothing of that older store, so there is nothing to carry over.
 */
fun Context.migrateData(database: SupportSQLiteDatabase) {
}
