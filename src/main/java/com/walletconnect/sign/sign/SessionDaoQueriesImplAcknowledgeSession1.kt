/*
 * Binds an acknowledged flag and a topic into a prepared statement, the flag first and the topic
 * second.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplAcknowledgeSession1(
  private val isAcknowledged: Boolean,
  private val topic: String,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(execute: SqlPreparedStatement) {
    // The Boolean is stored as a number: true becomes 1L and false becomes 0L.
    execute.bindLong(1, if (isAcknowledged) 1L else 0L)
    execute.bindString(2, topic)
  }
}
