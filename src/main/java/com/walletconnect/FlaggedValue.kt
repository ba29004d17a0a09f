/*
 * Pairs a value with an enabled flag fixed at construction.
 */
package com.walletconnect

class FlaggedValue<T : Any>(
    override val value: T,
    private val enabled: Boolean
) : TaggedValue<T> {
    override val isEnabled: Boolean get() = enabled
}
