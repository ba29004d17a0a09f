/*
 * Shows the Web3 button, animating through AnimatedContent whenever the Boolean collected from
 * state.h changes; it starts at false until the flow emits.
 */
package com.walletconnect

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.walletconnect.web3.modal.ui.components.button.AccountButtonType
import com.walletconnect.web3.modal.ui.components.button.ConnectButtonSize

@Composable
fun Web3Button(state: po9, type: AccountButtonType = AccountButtonType.NORMAL, size: ConnectButtonSize = ConnectButtonSize.NORMAL) {
    val isLoggedIn = state.h.collectAsState(initial = false)
    // The lambda ignores its target value and always draws Web3ButtonContent with the same
    // arguments.
    AnimatedContent(targetState = isLoggedIn.value, label = "Web3ButtonState") {
        Web3ButtonContent(state, type, size)
    }
}
