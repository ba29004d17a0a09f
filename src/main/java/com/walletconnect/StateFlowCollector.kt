package com.walletconnect

import com.walletconnect.web3.modal.client.Web3Modal
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps an emitted chain id to the matching chain, falling back to the default chain.
 */
class StateFlowCollector(val downstream: FlowCollector<Chain>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Exact string match on chainId. When none matches, the fallback chain is emitted instead.
        downstream.emit(
            Web3Modal.chains.find { it.chainId == value }
                ?: Web3Modal.getSelectedChainOrFirst()
        )
    }
}
