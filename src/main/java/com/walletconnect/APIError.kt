package com.walletconnect

/**
 * Typed as Nothing because an error carries no result value.
 */
data class APIError(
    val errorMessage: String
) : ApiResult2<Nothing>
