/*
 * An error for rejected chains that carries a message and the fixed code 5001.
 */
package com.walletconnect

data class UserRejectedChainsException(override val message: String) : ErrorWithCode() {
    override val code: Int = 5001

    override fun toString(): String = "UserRejectedChains(message=$message)"
}
