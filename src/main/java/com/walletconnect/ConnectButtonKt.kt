/*
 * Renders the Web3Modal connect button from two state flows, each collected with false as its
 * initial value. A click opens the modal.
 */
package com.walletconnect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.walletconnect.web3.modal.ui.components.button.ConnectButtonSize

@Composable
fun ConnectButton(
    state: Web3ModalState,
    size: ConnectButtonSize = ConnectButtonSize.NORMAL
) {
    val connectButtonState = state.connectButtonStateFlow.collectAsState(false)
    val connectButtonEnabled = state.connectButtonEnabledFlow.collectAsState(false)
    // The enabled flag passed down is the negation of the flow's value, so before the flow emits,
    // the layout receives true.
    ConnectButtonContent(
        size = size,
        connectButtonState = connectButtonState.value,
        connectButtonEnabled = !connectButtonEnabled.value,
        onClick = { state.openModal() }
    )
}

/**
 * Wraps ConnectButtonLayout in ThemedContent and passes every argument through unchanged.
 */
@Composable
fun ConnectButtonContent(
    size: ConnectButtonSize,
    connectButtonState: Boolean = false,
    connectButtonEnabled: Boolean = true,
    onClick: () -> Unit
) {
    ThemedContent {
        ConnectButtonLayout(size, connectButtonState, connectButtonEnabled, onClick)
    }
}
