/*
 * Adapts a SupportSQLiteStatement to SqliteStatementWrapper, binding nullable values and
 * delegating close and execute to the statement.
 */
package com.walletconnect

import androidx.sqlite.db.SupportSQLiteStatement

class SqliteStatementBinder(private val statement: SupportSQLiteStatement) : SqliteStatementWrapper {

    /**
     * Reading session always throws UnsupportedOperationException.
     */
    override val session: ResultCursor
        get() = throw UnsupportedOperationException()

    /**
     * A null value is bound as SQL NULL at index i instead of calling bindLong, and bindString
     * does the same for strings.
     */
    override fun bindLong(i: Int, l: Long?) {
        if (l == null) statement.bindNull(i)
        else statement.bindLong(i, l)
    }

    override fun bindString(i: Int, s: String?) {
        if (s == null) statement.bindNull(i)
        else statement.bindString(i, s)
    }

    override fun close() {
        statement.close()
    }

    override fun execute() {
        statement.execute()
    }
}
