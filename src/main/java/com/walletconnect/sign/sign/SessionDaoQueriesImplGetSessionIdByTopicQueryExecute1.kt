/*
 * Binds the topic of a GetSessionIdByTopicQuery to parameter 1, reading the query's current value
 * on each invoke.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetSessionIdByTopicQuery
import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplGetSessionIdByTopicQueryExecute1(
  private val query: GetSessionIdByTopicQuery,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(executeQuery: SqlPreparedStatement) {
    executeQuery.bindString(1, query.topic)
  }
}
