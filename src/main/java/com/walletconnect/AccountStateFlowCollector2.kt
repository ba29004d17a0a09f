package com.walletconnect

import com.walletconnect.web3.modal.client.b
import kotlinx.coroutines.flow.FlowCollector

class AccountStateFlowCollector2(
    private val downstream: FlowCollector<Chain>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val chainId = value as String
        // Upstream must emit String ids, or this throws. An id that matches nothing falls back to
        // b.d().
        val chain = b.e_2.firstOrNull { it.id == chainId } ?: b.d()
        downstream.emit(chain)
    }
}
