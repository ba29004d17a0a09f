/*
 * Returns the getOptionalNamespaces queries as the list associated with deleting optional
 * namespaces by topic.
 */
package com.walletconnect.sign.sign

import com.walletconnect.OptionalNamespaceDaoQueries2
import com.walletconnect.z47

internal class OptionalNamespaceDeleteByTopicQueriesLambda(private val queries: OptionalNamespaceDaoQueries2) : Function0<List<z47<*>>> {
    override fun invoke(): List<z47<*>> {
        return queries.database.optionalNamespaceQueries.getOptionalNamespacesQueries
    }
}
