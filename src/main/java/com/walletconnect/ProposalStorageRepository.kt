/*
 * Persists session proposals through three query sets: one proposal row plus required and optional
 * namespace rows, all keyed by requestId. Reads find the proposal row by proposer key, then fetch
 * its namespace rows to rebuild a ProposalVO.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.scope
import com.walletconnect.sign.common.model.vo.clientsync.common.NamespaceVO
import com.walletconnect.sign.storage.data.dao.optionalnamespaces.OptionalNamespaceDaoQueries
import com.walletconnect.sign.storage.data.dao.proposal.ProposalDaoQueries
import com.walletconnect.sign.storage.data.dao.proposalnamespace.ProposalNamespaceDaoQueries
import kotlinx.coroutines.launch

class ProposalStorageRepository(private val proposalDaoQueries: ProposalDaoQueries, private val requiredNamespaceDaoQueries: ProposalNamespaceDaoQueries, private val optionalNamespaceDaoQueries: OptionalNamespaceDaoQueries) {

    /**
     * Writes run synchronously in order, the proposal row first; if any insert throws, the rows
     * after it are not written.
     */
    fun insertProposal(proposal: ProposalVO) {
        proposalDaoQueries.insertOrAbortSession(
            proposal.requestId,
            proposal.pairingTopic.value,
            proposal.name,
            proposal.description,
            proposal.url,
            proposal.icons,
            proposal.relayData,
            proposal.redirect,
            proposal.proposerPublicKey,
            proposal.properties,
            proposal.relayProtocol
        )

        proposal.requiredNamespaces.forEach { (key, value) ->
            requiredNamespaceDaoQueries.insertOrAbortProposalNamespace(proposal.requestId, key, value.b, value.a, value.c)
        }

        // Optional namespaces may be null, in which case no optional rows are written; they read
        // back as an empty map, not null.
        proposal.optionalNamespaces?.forEach { (key, value) ->
            optionalNamespaceDaoQueries.insertOrAbortOptionalNamespace(proposal.requestId, key, value.b, value.a, value.c)
        }
    }

    /**
     * Deletion is launched on the shared scope, so this returns before the row is gone; only the
     * proposal query runs here.
     */
    fun deleteProposal(key: String) {
        scope.launch { proposalDaoQueries.deleteProposal(key) }
    }

    /**
     * executeAsOne requires exactly one matching row and throws otherwise.
     */
    fun getProposalByKey(proposerPubKey: String): ProposalVO =
        proposalDaoQueries
            .getProposalByKey(proposerPubKey, mapper = { requestId, pairingTopic, name, description, url, icons, relayData, redirect, proposerPublicKey, properties, relayProtocol ->
                createProposal(requestId, pairingTopic, name, description, url, icons, relayData, redirect, proposerPublicKey, properties, relayProtocol)
            })
            .executeAsOne()

    /**
     * Called by the query mapper for the proposal row, so each lookup costs two further namespace
     * queries.
     */
    private fun createProposal(requestId: Long, pairingTopic: String, name: String, description: String, url: String, icons: List<String>, relayData: String?, redirect: String, proposerPublicKey: String, properties: Map<String, String>?, relayProtocol: String): ProposalVO {
        // Namespace rows come back as chains, methods, events and are rebuilt in the constructor
        // order methods, chains, events; toMap keeps the last row if a namespace key repeats.
        val requiredNamespaces = requiredNamespaceDaoQueries.getProposalNamespaces(requestId, mapper = { requiredNamespace: String, chains: List<String>?, methods: List<String>, events: List<String> ->
            Pair(requiredNamespace, NamespaceVO.Proposal(methods, chains, events))
        }).executeAsList().toMap()

        val optionalNamespaces = optionalNamespaceDaoQueries.getOptionalNamespaces(requestId, mapper = { optionalNameSpace: String, chains: List<String>?, methods: List<String>, events: List<String> ->
            Pair(optionalNameSpace, NamespaceVO.Proposal(methods, chains, events))
        }).executeAsList().toMap()

        return ProposalVO(
            requestId = requestId,
            pairingTopic = Topic(pairingTopic),
            name = name,
            description = description,
            url = url,
            icons = icons,
            relayProtocol = relayProtocol,
            requiredNamespaces = requiredNamespaces,
            optionalNamespaces = optionalNamespaces,
            properties = properties,
            proposerPublicKey = proposerPublicKey,
            relayData = relayData,
            redirect = redirect
        )
    }
}
