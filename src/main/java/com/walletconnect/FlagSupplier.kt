package com.walletconnect

/**
 * A flag's value read on demand, as the measurement library's flag definitions take it (the
 * library's own interface is package-private).
 */
interface FlagSupplier {
    fun zza(): Any?
}
