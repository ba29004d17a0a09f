/*
 * Holds a proposal's nullable chain list plus its method and event names.
 */
package com.walletconnect

data class SessionProposal(
    val chains: List<String>?,
    val methods: List<String>,
    val events: List<String>,
) : ProposalBase() {

    override fun toString(): String = "Proposal(chains=$chains, methods=$methods, events=$events)"
}
