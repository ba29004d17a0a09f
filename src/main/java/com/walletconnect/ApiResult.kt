package com.walletconnect

/**
 * Result of one API call: Success, ErrorResult or one of the CommonResults.
 */
sealed class ApiResult<out T>
