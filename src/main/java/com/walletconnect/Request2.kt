/*
 * Session request data with an optional expiry, built on RequestBase with 0.
 */
package com.walletconnect

data class Request2(
    val sessionTopic: String,
    val method: String,
    val params: String,
    val chainId: String,
    val expiry: Long?
) : RequestBase(0)
