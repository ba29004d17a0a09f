/*
 * Builds one list from the database's queryLists.queries followed by queryLists.otherQueries; each
 * call returns a newly concatenated list, in that order.
 */
package com.walletconnect.sign.sign

import com.walletconnect.Query
import com.walletconnect.TempNamespaceDaoQueries2
import kotlin.jvm.internal.Lambda

class DeleteTempNamespacesByRequestIdQueriesLambda(
    private val `this`: TempNamespaceDaoQueries2
) : Lambda<List<Query<*>>>(0), Function0<List<Query<*>>> {

    override fun invoke() =
        `this`.database.queryLists.queries + `this`.database.queryLists.otherQueries
}
