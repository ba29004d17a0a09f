package com.walletconnect

/**
 * An error that carries the caller's message with the fixed code 4001.
 */
data class UserRejectedRequest(override val message: String) : CodedError() {
    override val code: Int = 4001
}
