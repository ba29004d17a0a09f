/*
 * Passes the query's sessionId at position 1 when the optional-namespace lookup statement
 * executes.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetOptionalNamespacesQuery
import com.walletconnect.uf8

internal class OptionalNamespaceGetQueryExecuteLambda(private val query: GetOptionalNamespacesQuery) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.b(1, query.sessionId)

    }
}
