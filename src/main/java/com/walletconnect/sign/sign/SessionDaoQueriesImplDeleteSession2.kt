/*
 * Returns one combined list of queries drawn from sessionDaoQueries and from
 * otherDaoQueries.sessionDependentQueries.
 */
package com.walletconnect.sign.sign

import com.walletconnect.Query
import com.walletconnect.SessionDaoQueriesImpl

internal class SessionDaoQueriesImplDeleteSession2(
  private val queries: SessionDaoQueriesImpl,
) : Function0<List<Query<*>>> {
  /**
   * The lists are read afresh on every call and joined in a fixed order, with getListOfSessionDaos
   * first and hasTopic last; duplicates across lists are kept.
   */
  public override fun invoke(): List<Query<*>> = queries.database.sessionDaoQueries.getListOfSessionDaos +
      queries.database.sessionDaoQueries.lastInsertedRow + queries.database.sessionDaoQueries.getSessionByTopic +
      queries.database.sessionDaoQueries.getExpiry + queries.database.sessionDaoQueries.getSessionIdByTopic +
      queries.database.otherDaoQueries.sessionDependentQueries +
      queries.database.sessionDaoQueries.getAllSessionTopicsByPairingTopic +
      queries.database.sessionDaoQueries.hasTopic
}
