/*
 * Holds required and optional namespace maps plus optional string properties.
 */
package com.walletconnect

data class SessionParams(
    val requiredNamespaces: Map<String, Any>,
    val optionalNamespaces: Map<String, Any>?,
    val properties: Map<String, String>? = null
)
