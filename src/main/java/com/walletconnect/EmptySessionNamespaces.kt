/*
 * Error with fixed code 5201 that carries only a caller-supplied message.
 */
package com.walletconnect

data class EmptySessionNamespaces(override val message: String) : ErrorWithCode() {
    override val code: Int = 5201
}
