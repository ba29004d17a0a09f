/*
 * Returns only the getOptionalNamespaces queries as the list tied to an optional-namespace insert,
 * with no namespace queries added.
 */
package com.walletconnect.sign.sign

import com.walletconnect.OptionalNamespaceDaoQueries2
import com.walletconnect.z47

internal class InsertOrAbortOptionalNamespaceQueriesLambda(private val queries: OptionalNamespaceDaoQueries2) : Function0<List<z47<*>>> {
    override fun invoke(): List<z47<*>> {
        return queries.database.optionalNamespaceQueries.getOptionalNamespacesQueries
    }
}
