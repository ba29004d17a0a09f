package com.walletconnect

/** A source of boolean flags read by index (CommonUtils2.requireBoolean). */
interface FlagSource {
    fun getFlag(index: Int): Boolean
}
