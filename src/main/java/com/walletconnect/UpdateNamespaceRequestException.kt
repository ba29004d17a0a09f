/*
 * Error with code 1003 whose message embeds the given reason.
 */
package com.walletconnect

data class UpdateNamespaceRequestException(val reason: String) : ErrorWithCode() {
    override val code = 1003
    override val message = "Invalid update namespace request: $reason"

    /**
     * Prints only the reason, not the code or message.
     */
    override fun toString(): String = "UpdateRequest(reason=$reason)"
}
