/*
 * Holds a sent request's id, session topic, method, params and chain.
 */
package com.walletconnect

data class SentRequest(
    val requestId: Long,
    val sessionTopic: String,
    val method: String,
    val params: String,
    val chainId: String,
) : RequestBase()
