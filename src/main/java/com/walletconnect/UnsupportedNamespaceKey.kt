/*
 * Error that carries the given message and the fixed code 5104.
 */
package com.walletconnect

internal data class UnsupportedNamespaceKey(override val message: String) : ErrorWithCode() {
    override val code: Int = 5104
}
