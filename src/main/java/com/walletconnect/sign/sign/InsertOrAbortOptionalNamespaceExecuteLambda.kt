/*
 * Fills the five parameters of an optional-namespace insert in column order; unlike the namespace
 * insert, it binds no accounts and no request id.
 */
package com.walletconnect.sign.sign

import com.walletconnect.OptionalNamespaceDaoQueries2
import com.walletconnect.uf8

internal class InsertOrAbortOptionalNamespaceExecuteLambda (
    private val sessionId: Long,
    private val key: String,
    private val chains: List<String>?,
    private val queries: OptionalNamespaceDaoQueries2,
    private val methods: List<String>,
    private val events: List<String>
) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.b(1, sessionId)
        it.bindString(2, key)
        // A null chains list binds null; methods and events are always encoded through the
        // optional-namespace adapters.
        it.bindString(3, chains?.let { queries.database.optionalNamespaceAdapter.chainsAdapter.encode(it) })
        it.bindString(4, queries.database.optionalNamespaceAdapter.methodsAdapter.encode(methods))
        it.bindString(5, queries.database.optionalNamespaceAdapter.eventsAdapter.encode(events))
    }
}
