package com.walletconnect

/** Hash helpers the editor's value classes build their hashCode from. */
object HashUtils {
    /** [seed] times [multiplier] plus the hash of [value]. */
    @JvmStatic
    fun floatHash(value: Float, seed: Int, multiplier: Int): Int = seed * multiplier + value.hashCode()
}
