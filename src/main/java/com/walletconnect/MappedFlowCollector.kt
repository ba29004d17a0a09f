package com.walletconnect

import com.walletconnect.web3.modal.client.Web3Modal
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(
    private val collector: FlowCollector<Chain>,
) : FlowCollector<String> {
    // Falls back to the client's default chain when no chain has the given id
    override suspend fun emit(value: String) {
        // Exactly one Chain is emitted per id. If several chains share an id, the first match
        // wins.
        collector.emit(Web3Modal.chains.find { it.chainId == value } ?: Web3Modal.getSelectedChainOrFirst())
    }
}
