package com.walletconnect

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The Room step from schema 1 to 2 that IdentityFunctionHolder.getAppDatabase adds before the
 * CreateTablesMigration steps (1 -> 3 and 2 -> 3). The tree holds no statements for this step, so it
 * changes nothing.
 */
class AppMigration(val variant: Int) : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
