/*
 * Binds one proposal namespace row's five parameters in the order sessionId, key, chains, methods,
 * events. Each list is encoded to a String by the matching proposalNamespaceAdapter, and
 * GetProposalNamespacesMapper reverses this on reads.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalNamespaceDaoQueries2
import com.walletconnect.l71
import com.walletconnect.uf8

class InsertProposalNamespaceBinder(
  private val sessionId: Long,
  private val key: String,
  private val chains: List<String>?,
  private val queries: ProposalNamespaceDaoQueries2,
  private val methods: List<String>,
  private val events: List<String>
) : kotlin.Function1<uf8, kotlin.Unit> {
  override fun invoke(execute: uf8) {
    execute.b(1, sessionId)
    execute.bindString(2, key)
    // A null chains list skips encoding and binds null. This matches column 1, the only nullable
    // column in GetProposalNamespacesMapper.
    execute.bindString(3, chains?.let { (queries.database.proposalNamespaceAdapter.chainsAdapter as l71<List<String>, String>).encode(it) })
    execute.bindString(4, (queries.database.proposalNamespaceAdapter.methodsAdapter as l71<List<String>, String>).encode(methods))
    execute.bindString(5, (queries.database.proposalNamespaceAdapter.eventsAdapter as l71<List<String>, String>).encode(events))
  }
}
