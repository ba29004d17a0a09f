/*
 * Immutable value holding one account's address, topic, chain list and optional identity.
 */
package com.walletconnect

data class AccountData(
    @JvmField val address: String,
    @JvmField val topic: String,
    @JvmField val chains: List<Any?>,
    @JvmField val identity: Identity?
)
