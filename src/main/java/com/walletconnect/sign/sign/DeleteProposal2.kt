/*
 * Returns allQueries, mutableQueries and keyQueries from the proposal queries joined into one list
 * in that order, with duplicates kept because list plus does not remove them.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalDaoQueries
import com.walletconnect.z47

public class DeleteProposal2(
  public val queries: ProposalDaoQueries
) : Function0<List<z47<*>>> {
  public override fun invoke(): List<z47<*>> {
    val keyQueries = queries.database.proposalQueries.keyQueries
    val mutableQueries = queries.database.proposalQueries.mutableQueries
    return queries.database.proposalQueries.allQueries + (mutableQueries + keyQueries)
  }
}
