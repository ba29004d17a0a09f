package com.walletconnect

import com.walletconnect.web3.modal.client.Web3Modal

import kotlinx.coroutines.flow.FlowCollector

private class ValidAddressCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String?> {
    /**
     * Null emits false; otherwise true only when the topic has an active session.
     */
    override suspend fun emit(value: String?): Unit = downstream.emit(
        value != null && Web3Modal.getActiveSessionByTopic(value) != null
    )
}
