/*
 * Binds a session topic as the only parameter, index 1, of a prepared statement.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplDeleteSession1(
  private val topic: String,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(1, topic)
  }
}
