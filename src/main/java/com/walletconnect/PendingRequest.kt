/*
 * Carries a pending request's id, topic, method, optional chain and params.
 */
package com.walletconnect

data class PendingRequest(
    val requestId: Long,
    val topic: String,
    val method: String,
    val chainId: String?,
    val params: String
) : BaseEvent(0)
