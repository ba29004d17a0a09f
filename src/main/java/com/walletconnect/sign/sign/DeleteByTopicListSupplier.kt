/*
 * Returns the getProposalNamespaces list from the database's proposalNamespaceDaoQueries, reading
 * it anew on each call rather than at construction.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalNamespaceDaoQueries2
import com.walletconnect.z47

class DeleteByTopicListSupplier(private val queries: ProposalNamespaceDaoQueries2) : kotlin.Function0<List<z47<*>>> {
  override fun invoke(): List<z47<*>> = queries.database.proposalNamespaceDaoQueries.getProposalNamespaces
}
