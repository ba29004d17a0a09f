/*
 * Binds the requestId of the held query object to parameter 1, reading it each time the statement
 * is filled.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetTempNamespacesByRequestIdQuery
import com.walletconnect.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class GetTempNamespacesByRequestIdQueryExecuteLambda(
    private val query: GetTempNamespacesByRequestIdQuery
) : Lambda<Unit>(1), Function1<SqlPreparedStatement, Unit> {

    override fun invoke(p1: SqlPreparedStatement) {
        p1.bindLong(1, query.requestId)
    }
}
