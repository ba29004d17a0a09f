package com.walletconnect

import androidx.room.RoomDatabase

/** Deletes every row of [table], as a DAO's reset does. */
internal fun RoomDatabase.clearTable(table: String) {
    assertNotSuspendingTransaction()
    val statement = compileStatement("DELETE FROM `$table`")
    beginTransaction()
    try {
        statement.executeUpdateDelete()
        setTransactionSuccessful()
    } finally {
        endTransaction()
        statement.close()
    }
}
