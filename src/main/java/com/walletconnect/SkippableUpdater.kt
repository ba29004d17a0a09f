package com.walletconnect

/**
 * Wraps a composer without a separate object wherever the value is not boxed.
 */
@JvmInline
internal value class SkippableUpdater<T> internal constructor(
    val composer: Composer<*>
)
