package com.walletconnect

/**
 * The results shared by every call: the session expired, or the request failed.
 */
sealed class CommonResults : ApiResult<Nothing>() {
    object sessionExpired : CommonResults()

    object failure : CommonResults()
}
