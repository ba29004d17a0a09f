/*
 * Pairs a cs4 type with any number of fallback values, which may be null.
 */
package com.walletconnect

internal class ValueWithFallbacks(
    val type: cs4,
    vararg val fallbacks: Any?
)
