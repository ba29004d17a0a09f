package com.walletconnect

import com.walletconnect.web3.modal.client.b

import kotlinx.coroutines.flow.FlowCollector

private class ValidAddressCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String?> {
    /**
     * Null emits false; otherwise true only when b.c returns non-null.
     */
    override suspend fun emit(value: String?): Unit = downstream.emit(
        value != null && b.c(value) != null
    )
}
