package com.walletconnect

import io.vallazo.data.api.utils.Status

/**
 * Pairs a Status with an untyped payload and an optional message.
 */
data class Resource(
    val status: Status,
    val data: Any?,
    val message: String?
)
