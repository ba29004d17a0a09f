/*
 * Returns all eight query lists joined into one, read afresh through queries.database on each
 * call.
 */
package com.walletconnect.sign.sign

import com.walletconnect.Query
import com.walletconnect.SessionDaoQueriesImpl

internal class SessionDaoQueriesImplUpdateSessionExpiry2(
  private val queries: SessionDaoQueriesImpl,
) : Function0<List<Query<*>>> {
  /**
   * The order is getListOfSessionDaos, lastInsertedRow, getSessionByTopic, getExpiry,
   * getSessionIdByTopic, sessionDependentQueries, getAllSessionTopicsByPairingTopic and then
   * hasTopic.
   */
  public override fun invoke(): List<Query<*>> = queries.database.sessionDaoQueries.getListOfSessionDaos +
      queries.database.sessionDaoQueries.lastInsertedRow + queries.database.sessionDaoQueries.getSessionByTopic +
      queries.database.sessionDaoQueries.getExpiry + queries.database.sessionDaoQueries.getSessionIdByTopic +
      queries.database.otherDaoQueries.sessionDependentQueries +
      queries.database.sessionDaoQueries.getAllSessionTopicsByPairingTopic +
      queries.database.sessionDaoQueries.hasTopic
}
