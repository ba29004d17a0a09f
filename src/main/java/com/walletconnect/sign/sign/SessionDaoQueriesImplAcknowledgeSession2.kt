/*
 * Builds one list by joining eight query lists from the database: seven from sessionDaoQueries and
 * sessionDependentQueries from otherDaoQueries.
 */
package com.walletconnect.sign.sign

import com.walletconnect.Query
import com.walletconnect.SessionDaoQueriesImpl

internal class SessionDaoQueriesImplAcknowledgeSession2(
  private val queries: SessionDaoQueriesImpl,
) : Function0<List<Query<*>>> {
  /**
   * Each list is read through queries.database when invoke runs, not when the object is built, so
   * the result follows the current lists; the order of the result follows the order of the plus
   * chain.
   */
  public override fun invoke(): List<Query<*>> = queries.database.sessionDaoQueries.getListOfSessionDaos +
      queries.database.sessionDaoQueries.lastInsertedRow + queries.database.sessionDaoQueries.getSessionByTopic +
      queries.database.sessionDaoQueries.getExpiry + queries.database.sessionDaoQueries.getSessionIdByTopic +
      queries.database.otherDaoQueries.sessionDependentQueries +
      queries.database.sessionDaoQueries.getAllSessionTopicsByPairingTopic +
      queries.database.sessionDaoQueries.hasTopic
}
