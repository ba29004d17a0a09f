/*
 * Carries a session topic and its namespace map as a SessionEvent built with 0.
 */
package com.walletconnect

data class UpdatedSession(val topic: String, val namespaces: LinkedHashMap<*, *>): SessionEvent(0)
