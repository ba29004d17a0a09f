/*
 * Pairs an optional name with an optional avatar string.
 */
package com.walletconnect

data class Identity(
    val name: String?,
    val avatar: String?
)
