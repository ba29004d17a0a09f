/*
 * Binds the topic of a HasTopicQuery to parameter 1 of the statement each time it is invoked.
 */
package com.walletconnect.sign.sign

import com.walletconnect.HasTopicQuery
import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplHasTopicQueryExecute1(
  private val query: HasTopicQuery,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(executeQuery: SqlPreparedStatement) {
    executeQuery.bindString(1, query.topic)
  }
}
