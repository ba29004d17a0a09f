/*
 * Fills the validity check's two parameters: the query's sessionId at position 1 and its topic
 * string at position 2.
 */
package com.walletconnect.sign.sign

import com.walletconnect.IsUpdateNamespaceRequestValidQuery
import com.walletconnect.uf8

internal class IsUpdateNamespaceRequestValidQueryExecuteLambda(private val query: IsUpdateNamespaceRequestValidQuery) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.b(1, query.sessionId)
        it.bindString(2, query.topic)
    }
}
