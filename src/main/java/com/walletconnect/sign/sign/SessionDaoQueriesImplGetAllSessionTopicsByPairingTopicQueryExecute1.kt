/*
 * Binds the topic of a GetAllSessionTopicsByPairingTopicQuery to statement parameter 1.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetAllSessionTopicsByPairingTopicQuery
import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplGetAllSessionTopicsByPairingTopicQueryExecute1(
  private val query: GetAllSessionTopicsByPairingTopicQuery,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(executeQuery: SqlPreparedStatement) {
    // query.topic is read each time invoke runs, so the value bound is the query's current topic.
    executeQuery.bindString(1, query.topic)
  }
}
