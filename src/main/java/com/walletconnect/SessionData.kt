/*
 * Session record of chains, accounts, methods and events; only chains may be null, and toString
 * labels it Session.
 */
package com.walletconnect

data class SessionData(
    val chains: List<Any?>?,
    val accounts: List<Any?>,
    val methods: List<Any?>,
    val events: List<Any?>
) : SessionBase() {

    override fun toString(): String {
        return "Session(chains=$chains, accounts=$accounts, methods=$methods, events=$events)"
    }
}
