package com.walletconnect

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * This class is used to create a SupportSQLiteQuery from a simple string.
 *
 * @property query The SQL query as a string.
 */
class StringSupportQuery(val query: String) : SupportSQLiteQuery {
    /** Returns the sql string for this query. */
    override fun getSql(): String {
        // The string is returned unchanged and run as-is.
        return query
    }

    /** Returns the count of arguments in this query. */
    override fun getArgCount(): Int {
        // No values are ever bound, so the query must not contain '?' placeholders.
        return 0
    }

    /**
     * Binds the arguments of the query to the provided SupportSQLiteProgram.
     *
     * @param statement The SupportSQLiteProgram to bind arguments to.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        // Passes no arguments, matching the zero count reported above.
        PrefsEditorHolder.bindStatementArgs(statement, null)
    }
}
