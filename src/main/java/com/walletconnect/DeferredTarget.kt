package com.walletconnect

/** Work put off until it is dispatched. */
fun interface DeferredTarget {
    fun dispatch()
}
