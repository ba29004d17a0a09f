/*
 * An OperationResult holding a failure message; toString prints it as Error(errorMessage=...).
 */
package com.walletconnect

data class ErrorResult3(
    val errorMessage: String
) : OperationResult() {
    override fun toString(): String = "Error(errorMessage=$errorMessage)"
}
