/*
 * Result carrying a rejected session's topic and reason string.
 */
package com.walletconnect

data class RejectedSession(val topic: String, val reason: String) : Result3() {
    override fun toString(): String =
        "RejectedSession(topic=$topic, reason=$reason)"
}
