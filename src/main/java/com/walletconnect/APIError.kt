package com.walletconnect

/**
 * The error message of a failed request, shown by the screen.
 */
data class APIError(
    val errorMessage: String
) : ApiResult2
