/*
 * Maps one cursor row to a result by decoding five columns and passing them, in column order, to
 * the given mapper.
 */
package com.walletconnect.sign.sign

import com.walletconnect.NamespaceDaoQueries2
import com.walletconnect.QuintFunction
import com.walletconnect.rf8

internal class GetNamespacesCursorMapper(private val mapper: QuintFunction<String, List<String>?, List<String>, List<String>, List<String>, Any>, private val queries: NamespaceDaoQueries2) : Function1<rf8, Any> {
    override fun invoke(cursor: rf8): Any {
        // Only column 1 (chains) may be null, and then it stays null; a null in column 0, 2, 3 or
        // 4 throws through !!.
        return mapper.invoke(
            cursor.getString(0)!!,
            cursor.getString(1)?.let { queries.database.namespaceAdapter.chainsAdapter.decode(it) },
            cursor.getString(2)!!.let { queries.database.namespaceAdapter.accountsAdapter.decode(it) },
            cursor.getString(3)!!.let { queries.database.namespaceAdapter.methodsAdapter.decode(it) },
            cursor.getString(4)!!.let { queries.database.namespaceAdapter.eventsAdapter.decode(it) }
        )
    }
}
