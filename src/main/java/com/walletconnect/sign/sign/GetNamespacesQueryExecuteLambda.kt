/*
 * Passes the query's sessionId at position 1 when the namespace lookup statement executes.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetNamespacesQuery
import com.walletconnect.uf8

internal class GetNamespacesQueryExecuteLambda(private val query: GetNamespacesQuery) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.b(1, query.sessionId)

    }
}
