/*
 * Groups a Web3Modal theme mode with separate light and dark color sets as immutable data.
 */
package com.walletconnect

import com.walletconnect.web3.modal.ui.Web3ModalTheme.Colors
import com.walletconnect.web3.modal.ui.Web3ModalTheme.Mode

internal data class CustomComposition(
    val mode: Mode,
    val lightColors: Colors,
    val darkColors: Colors
)
