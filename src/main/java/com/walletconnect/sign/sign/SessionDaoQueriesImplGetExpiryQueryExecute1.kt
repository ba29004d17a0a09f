/*
 * Binds the topic held by a GetExpiryQuery to parameter 1 of the prepared statement.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetExpiryQuery
import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplGetExpiryQueryExecute1(
  private val query: GetExpiryQuery,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(executeQuery: SqlPreparedStatement) {
    executeQuery.bindString(1, query.topic)
  }
}
