/*
 * Maps one cursor row to a T by reading four columns in order and passing them to mapper. Column 0
 * is the key as a plain string. Columns 1 to 3 are strings that the database's
 * proposalNamespaceAdapter decodes into lists.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalNamespaceDaoQueries2
import com.walletconnect.iq
import com.walletconnect.jg3
import com.walletconnect.l71
import com.walletconnect.rf8

class GetProposalNamespacesMapper<T : Any>(
  private val mapper: jg3<String, List<String>?, List<String>, List<String>, T>,
  private val queries: ProposalNamespaceDaoQueries2
) : kotlin.Function1<rf8, T> {
  override fun invoke(cursor: rf8): T {
    val __cursor = cursor as iq
    // Columns 0, 2 and 3 are asserted with !!, so a null there throws NullPointerException. A null
    // column 1 gives null chains and skips decoding.
    return mapper.invoke(
      __cursor.getString(0)!!,
      __cursor.getString(1)?.let { (queries.database.proposalNamespaceAdapter.chainsAdapter as l71<List<String>, String>).decode(it) },
      (queries.database.proposalNamespaceAdapter.methodsAdapter as l71<List<String>, String>).decode(__cursor.getString(2)!!),
      (queries.database.proposalNamespaceAdapter.eventsAdapter as l71<List<String>, String>).decode(__cursor.getString(3)!!)
    )
  }
}
