/*
 * Adapts SQLite open-helper callbacks to a SQLDelight schema, wrapping the raw database in an
 * AndroidSqliteDriver for each create or upgrade. Upgrades migrate stepwise, stopping after each
 * callback's afterVersion to run that callback. callbacks is a val empty array, so onUpgrade here
 * always takes the single migrate call.
 */
package com.walletconnect

import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver

class SqlDelightOpenHelperCallback(
    val schema: DatabaseSchema
) : OpenHelperCallback(schema.version) {
    val callbacks: Array<MigrationCallback> = arrayOf()

    override fun onCreate(db: SupportSQLiteDatabase) {
        val driver = AndroidSqliteDriver(null, db, 1)
        schema.create(driver)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val callbacks = this.callbacks
        val migrateWithCallbacks = callbacks.isNotEmpty()
        val driver = AndroidSqliteDriver(null, db, 1)
        if (migrateWithCallbacks) {
            val sortedCallbacks = callbacks.copyOf().filter {
                it.afterVersion >= oldVersion && it.afterVersion < newVersion
            }.sortedWith(
                compareBy(
                    MigrationCallback::afterVersion
                )
            )

            // Example: old 1, new 5, callbacks after 2 and 3 give migrate 1 to 3, the first
            // callback, 3 to 4, the second callback, then 4 to 5.
            var lastVersion = oldVersion
            sortedCallbacks.forEach {
                schema.migrate(driver, lastVersion, it.afterVersion + 1)
                lastVersion = it.afterVersion + 1
                it.callback()
            }
            if (lastVersion < newVersion) {
                schema.migrate(driver, lastVersion, newVersion)
            }
        } else {
            schema.migrate(driver, oldVersion, newVersion)
        }
    }
}
