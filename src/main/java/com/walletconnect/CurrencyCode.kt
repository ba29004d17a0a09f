package com.walletconnect

/** A named code that CommonUtils2.createWithName builds and takes in its canonical form. */
class CurrencyCode(val name: String) {
    fun canonical(): CurrencyCode = this
}
