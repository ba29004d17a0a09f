/*
 * Fills a prepared statement by binding the captured request id to parameter 1; no other parameter
 * is bound.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class MarkNamespaceAcknowledgedExecuteLambda(
    private val requestId: Long
) : Lambda<Unit>(1), Function1<SqlPreparedStatement, Unit> {

    override fun invoke(p1: SqlPreparedStatement) {
        p1.bindLong(1, requestId)
    }
}
