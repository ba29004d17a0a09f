/*
 * Fills the seven parameters of a namespace insert in column order, encoding the four string lists
 * to strings through the namespace adapters.
 */
package com.walletconnect.sign.sign

import com.walletconnect.NamespaceDaoQueries2
import com.walletconnect.uf8

internal class InsertOrAbortNamespaceExecuteLambda (
    private val sessionId: Long,
    private val key: String,
    private val chains: List<String>?,
    private val queries: NamespaceDaoQueries2,
    private val accounts: List<String>,
    private val methods: List<String>,
    private val events: List<String>,
    private val requestId: Long
) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.b(1, sessionId)
        it.bindString(2, key)
        // A null chains list is bound as null rather than encoded; accounts, methods and events
        // are always encoded.
        it.bindString(3, chains?.let { queries.database.namespaceAdapter.chainsAdapter.encode(it) })
        it.bindString(4, queries.database.namespaceAdapter.accountsAdapter.encode(accounts))
        it.bindString(5, queries.database.namespaceAdapter.methodsAdapter.encode(methods))
        it.bindString(6, queries.database.namespaceAdapter.eventsAdapter.encode(events))
        it.b(7, requestId)
    }
}
