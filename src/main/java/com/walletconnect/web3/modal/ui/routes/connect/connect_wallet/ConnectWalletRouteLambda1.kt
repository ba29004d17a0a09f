/*
 * Stores a composable lambda that forwards its enabled flag straight to ConnectWalletContent.
 */
package com.walletconnect.web3.modal.ui.routes.connect.connect_wallet

import androidx.compose.runtime.Composable
import com.walletconnect.ConnectWalletContent

val connectWalletContentLambda: @Composable (Boolean) -> Unit = { isEnabled ->
    ConnectWalletContent(isEnabled)
}
