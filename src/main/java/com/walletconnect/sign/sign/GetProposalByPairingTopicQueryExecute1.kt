/*
 * Binds the query's pairingTopic to parameter index 1 of the statement, the only parameter set
 * here.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetProposalByPairingTopicQuery
import com.walletconnect.uf8

public class GetProposalByPairingTopicQueryExecute1(
  public val query: GetProposalByPairingTopicQuery
) : Function1<uf8, Unit> {
  public override fun invoke(statement: uf8): Unit {
    statement.bindString(1, query.pairingTopic)
  }
}
