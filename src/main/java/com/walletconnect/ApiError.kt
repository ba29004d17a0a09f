/*
 * A side effect that carries an API error message and prints as APIError(errorMessage=...).
 */
package com.walletconnect

data class ApiError(
    val errorMessage: String
) : ContestTabFragmentSideEffect {
    override fun toString(): String = "APIError(errorMessage=$errorMessage)"
}
