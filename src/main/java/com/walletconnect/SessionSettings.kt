/*
 * Session data with nullable chains and lists of accounts, methods and events, using hand-written
 * overrides; toString prints the prefix Session instead of the class name.
 */
package com.walletconnect

data class SessionSettings(
    val chains: List<String>?,
    val accounts: List<String>,
    val methods: List<String>,
    val events: List<String>
) : SessionDataModel() {

    override fun toString(): String {
        return "Session(chains=$chains, accounts=$accounts, methods=$methods, events=$events)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionSettings) return false

        if (chains != other.chains) return false
        if (accounts != other.accounts) return false
        if (methods != other.methods) return false
        if (events != other.events) return false

        return true
    }

    override fun hashCode(): Int {
        // Null chains hash as 0. For example, null chains with three empty lists (hash 1 each)
        // gives 0, then 1, then 32, then 31*32+1 = 993.
        var result = chains?.hashCode() ?: 0
        result = 31 * result + accounts.hashCode()
        result = 31 * result + methods.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }
}
