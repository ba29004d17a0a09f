/*
 * Binds the held query's topic to parameter 1 and its requestId to parameter 2, reading both each
 * time the statement is filled.
 */
package com.walletconnect.sign.sign

import com.walletconnect.IsUpdateNamespaceRequestValidQuery2
import com.walletconnect.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class IsUpdateNamespaceRequestValidQueryExecuteLambda(
    private val query: IsUpdateNamespaceRequestValidQuery2
) : Lambda<Unit>(1), Function1<SqlPreparedStatement, Unit> {

    override fun invoke(p1: SqlPreparedStatement) {
        p1.bindString(1, query.topic)
        p1.bindLong(2, query.requestId)
    }
}
