/*
 * An error with code 1002; its message and string form both include the given reason.
 */
package com.walletconnect

data class InvalidEventRequestError(val reason: String) : ErrorWithCode() {
    override val code: Int
        get() = 1002
    override val message: String
        get() = "Invalid event request: $reason"

    override fun toString(): String = "Event(reason=$reason)"
}
