package com.walletconnect

/** The lower-case hex digits that key fingerprints are written with. */
object HexChars {
    @JvmField
    val digits: CharArray = "0123456789abcdef".toCharArray()
}
