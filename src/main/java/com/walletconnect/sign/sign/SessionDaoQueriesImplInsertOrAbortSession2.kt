/*
 * Supplies the combined list of queries from sessionDaoQueries and otherDaoQueries, built anew on
 * each call.
 */
package com.walletconnect.sign.sign

import com.walletconnect.Query
import com.walletconnect.SessionDaoQueriesImpl

internal class SessionDaoQueriesImplInsertOrAbortSession2(
  private val queries: SessionDaoQueriesImpl,
) : Function0<List<Query<*>>> {
  /**
   * Eight lists are joined with plus in this order and read through queries.database at invoke
   * time. Empty lists add nothing, and repeated entries stay in the result.
   */
  public override fun invoke(): List<Query<*>> = queries.database.sessionDaoQueries.getListOfSessionDaos +
      queries.database.sessionDaoQueries.lastInsertedRow + queries.database.sessionDaoQueries.getSessionByTopic +
      queries.database.sessionDaoQueries.getExpiry + queries.database.sessionDaoQueries.getSessionIdByTopic +
      queries.database.otherDaoQueries.sessionDependentQueries +
      queries.database.sessionDaoQueries.getAllSessionTopicsByPairingTopic +
      queries.database.sessionDaoQueries.hasTopic
}
