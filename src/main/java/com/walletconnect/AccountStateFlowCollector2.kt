package com.walletconnect

import com.walletconnect.web3.modal.client.Web3Modal
import kotlinx.coroutines.flow.FlowCollector

class AccountStateFlowCollector2(
    private val downstream: FlowCollector<Chain>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val chainId = value as String
        // Upstream must emit String ids, or this throws. An id that matches nothing falls back to
        // getSelectedChainOrFirst().
        val chain = Web3Modal.chains.firstOrNull { it.chainId == chainId } ?: Web3Modal.getSelectedChainOrFirst()
        downstream.emit(chain)
    }
}
