/*
 * Maps one cursor row to a result by decoding four columns with the optional-namespace adapters
 * and passing them to the given four-argument mapper.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ComposableContent
import com.walletconnect.OptionalNamespaceDaoQueries2
import com.walletconnect.rf8

internal class OptionalNamespaceCursorMapper(private val mapper: ComposableContent<String, List<String>?, List<String>, List<String>, Any>, private val queries: OptionalNamespaceDaoQueries2) : Function1<rf8, Any> {
    override fun invoke(cursor: rf8): Any {
        // Column 1 (chains) may be null and then stays null; a null in column 0, 2 or 3 throws
        // through !!.
        return mapper.invoke(
            cursor.getString(0)!!,
            cursor.getString(1)?.let { queries.database.optionalNamespaceAdapter.chainsAdapter.decode(it) },
            cursor.getString(2)!!.let { queries.database.optionalNamespaceAdapter.methodsAdapter.decode(it) },
            cursor.getString(3)!!.let { queries.database.optionalNamespaceAdapter.eventsAdapter.decode(it) }
        )
    }
}
