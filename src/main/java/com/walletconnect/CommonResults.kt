package com.walletconnect

/**
 * The results shared by every call: the session expired, or the request failed.
 */
sealed class CommonResults : ApiResult<Nothing>() {
    object sessionExpired : CommonResults()

    object failure : CommonResults()

    // The short names that first-commit lines read (f56 is this class, AppScreenAliases.kt).
    companion object {
        val c: sessionExpired get() = sessionExpired
        val d: failure get() = failure
    }
}
