/*
 * Error that carries a message, with the fixed code 5100.
 */
package com.walletconnect

data class UnsupportedChains(override val message: String) : ErrorWithCode() {
    override val code: Int = 5100
}
