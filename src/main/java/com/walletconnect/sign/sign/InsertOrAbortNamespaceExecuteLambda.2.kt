/*
 * Binds all eight insert parameters from captured values. Ids and plain strings go in directly,
 * while the four list fields are first encoded to strings through the database's adapters.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlPreparedStatement
import com.walletconnect.TempNamespaceDaoQueries2
import kotlin.jvm.internal.Lambda

class InsertOrAbortNamespaceExecuteLambda(
    private val sessionId: Long,
    private val topic: String,
    private val key: String,
    private val chains: List<String>?,
    private val `this`: TempNamespaceDaoQueries2,
    private val accounts: List<String>,
    private val methods: List<String>,
    private val events: List<String>,
    private val requestId: Long?
) : Lambda<Unit>(1), Function1<SqlPreparedStatement, Unit> {

    override fun invoke(p1: SqlPreparedStatement) {
        p1.bindLong(1, sessionId)
        p1.bindString(2, topic)
        p1.bindString(3, key)
        // A null chains list is not encoded, so parameter 4 is bound as null.
        p1.bindString(4, chains?.let { `this`.database.adapters.chainsAdapter.encode(it) })
        p1.bindString(5, `this`.database.adapters.accountsAdapter.encode(accounts))
        p1.bindString(6, `this`.database.adapters.methodsAdapter.encode(methods))
        p1.bindString(7, `this`.database.adapters.eventsAdapter.encode(events))
        // requestId is nullable, so parameter 8 may be bound as null.
        p1.bindLong(8, requestId)
    }
}
