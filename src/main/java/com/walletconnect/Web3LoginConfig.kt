package com.walletconnect

/** Whether the login sheet's wallet buttons (MetaMask, Rainbow, Trust) start a wallet login. */
object Web3LoginConfig {
    @JvmField
    var isEnabled: Boolean = true
}
