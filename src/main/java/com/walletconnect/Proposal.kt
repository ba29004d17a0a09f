/*
 * Session model carrying chains, which may be null, plus methods and events.
 */
package com.walletconnect

data class Proposal(
    val chains: List<String>?,
    val methods: List<String>,
    val events: List<String>,
) : SessionDataModel()
