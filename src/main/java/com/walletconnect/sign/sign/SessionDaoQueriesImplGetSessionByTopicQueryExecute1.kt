/*
 * Binds the topic of a GetSessionByTopicQuery as parameter 1, reading it when invoke runs.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetSessionByTopicQuery
import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplGetSessionByTopicQueryExecute1(
  private val query: GetSessionByTopicQuery,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(executeQuery: SqlPreparedStatement) {
    executeQuery.bindString(1, query.topic)
  }
}
