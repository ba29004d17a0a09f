/*
 * Selects key, chains, methods and events from the OptionalNamespaceDao rows of one session.
 * sessionId is bound to the single placeholder, and each row is turned into a result by the mapper
 * handed to Query.
 */
package com.walletconnect

import com.walletconnect.Query
import com.walletconnect.SqlCursor

internal class SelectOptionalNamespacesQuery<out T : Any> (
    private val database: OptionalNamespaceDaoQueries2,
     val sessionId: Long,
    mapper: (SqlCursor) -> T
  
) : Query<T>(database.queries,  mapper) {
    override fun execute(): SqlCursor =
        database.driver.executeQuery(
            identifier = -1631335187,
            sql = """
            |SELECT key, chains, methods, events
            |FROM OptionalNamespaceDao
            |WHERE session_id = ?
            """.trimMargin(), binders = { bindLong(1, sessionId) },
            parameters = 1
        )

    override fun toString(): String = "OptionalNamespaceDao.sq:getOptionalNamespaces"
}
