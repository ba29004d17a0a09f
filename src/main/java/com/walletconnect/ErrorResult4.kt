/*
 * Wraps a throwable as a Result3 whose text reads Error(throwable=...).
 */
package com.walletconnect

data class ErrorResult4(
    val throwable: Throwable,

    ) : Result3() {

    override fun toString(): String = "Error(throwable=$throwable)"
}
