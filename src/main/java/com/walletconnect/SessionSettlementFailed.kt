/*
 * Protocol error for an invalid session settle request with code 7000, carrying the given reason.
 */
package com.walletconnect

data class SessionSettlementFailed(val reason: String) : ProtocolError(0) {
    override val message: String = "Invalid Session Settle Request: $reason"
    override val code: Int = 7000
}
