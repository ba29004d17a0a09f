/*
 * Binds a session's new expiry and its topic into a prepared statement.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplUpdateSessionExpiry1(
  private val expiry: Long,
  private val topic: String,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(execute: SqlPreparedStatement) {
    // Expiry takes index 1 and topic index 2, matching the statement's placeholder order.
    execute.bindLong(1, expiry)
    execute.bindString(2, topic)
  }
}
