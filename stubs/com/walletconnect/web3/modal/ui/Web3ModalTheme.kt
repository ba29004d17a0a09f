// Stand-in for Web3Modal's public theme types (Web3Modal is not served by any registry here),
// written from the tree's copies that use them in com/walletconnect (CustomComposition, ModalTheme,
// CustomCompositionLocalDefault): the theme mode and the colour set a caller may pass in.
package com.walletconnect.web3.modal.ui

object Web3ModalTheme {

    enum class Mode { LIGHT, DARK, AUTO }

    class Colors
}
