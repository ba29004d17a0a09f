/*
 * Builds a ProposalNamespace from the key, chains, methods and events values. It shares the jg3
 * signature of GetProposalNamespacesMapper's mapper, so it can serve as that mapper.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalNamespace
import com.walletconnect.jg3

object ProposalNamespaceFactory : jg3<String, List<String>?, List<String>, List<String>, ProposalNamespace> {
  override fun invoke(
    key: String,
    chains: List<String>?,
    methods: List<String>,
    events: List<String>
  ): ProposalNamespace = ProposalNamespace(key, chains, methods, events)
}
