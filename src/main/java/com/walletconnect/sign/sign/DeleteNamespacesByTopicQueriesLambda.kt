/*
 * Returns the getNamespaces queries followed by the isUpdateNamespaceRequestValid queries, joined
 * with plus into one list, for the delete by topic.
 */
package com.walletconnect.sign.sign

import com.walletconnect.NamespaceDaoQueries2
import com.walletconnect.z47

internal class DeleteNamespacesByTopicQueriesLambda(private val queries: NamespaceDaoQueries2) : Function0<List<z47<*>>> {
    override fun invoke(): List<z47<*>> {
        return queries.database.grantAccessQueries.getNamespacesQueries + queries.database.grantAccessQueries.isUpdateNamespaceRequestValidQueries
    }
}
