/*
 * Wraps a Throwable as a value; toString shows only its class name.
 */
package com.walletconnect

data class ErrorState(val throwable: Throwable): ValueBase() {
    override fun toString(): String {
        return "Error(${throwable::class.simpleName})"
    }
}
