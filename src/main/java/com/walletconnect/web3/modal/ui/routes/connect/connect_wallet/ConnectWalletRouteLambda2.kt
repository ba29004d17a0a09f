/*
 * Stores a composable lambda that passes its enabled flag unchanged to
 * ConnectWalletAlternateContent for rendering.
 */
package com.walletconnect.web3.modal.ui.routes.connect.connect_wallet

import androidx.compose.runtime.Composable
import com.walletconnect.ConnectWalletAlternateContent

val connectWalletAlternateContentLambda: @Composable (Boolean) -> Unit = { isEnabled ->
    ConnectWalletAlternateContent(isEnabled)
}
