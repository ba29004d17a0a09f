/*
 * Pairs a HashKey with a value and a canOverride flag.
 */
package com.walletconnect

class ProvidedValue<T>(
    val compositionLocal: HashKey,
    val value: T,
    val canOverride: Boolean
)
