/*
 * Event data holding a rejected session's topic and reason, created through BaseEvent(0).
 */
package com.walletconnect

data class RejectedSession(
    val topic: String,
    val reason: String
) : BaseEvent(0)
