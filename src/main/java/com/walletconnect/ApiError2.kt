/*
 * Wraps an API error message as a ResultState, printed as APIError.
 */
package com.walletconnect

data class ApiError2(val errorMessage: String) : ResultState() {

    override fun toString(): String = "APIError(errorMessage=$errorMessage)"
}
