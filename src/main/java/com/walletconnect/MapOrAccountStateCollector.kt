/*
 * Turns each upstream value into an account button state for buttonType and sends it to collector.
 * NoAccountState is sent when mapper has no active session.
 */
package com.walletconnect

import com.walletconnect.web3.modal.ui.components.button.AccountButtonType

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

class MapOrAccountStateCollector(
    private val collector: FlowCollector<Any>,
    private val mapper: Web3ModalState,
    private val buttonType: AccountButtonType,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The element types are not checked; a value that is not a Pair throws ClassCastException.
        val data = value as Pair<String?, String?>
        collector.emit(
            value = mapper.getActiveSession()?.let {
                mapper.mapToAccountButtonState(it, buttonType)
            } ?: NoAccountState
        )
    }
}
