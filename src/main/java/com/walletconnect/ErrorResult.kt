package com.walletconnect

data class ErrorResult(val code: Int, val message: String) : ApiResult<Nothing>() {
    // The fields under the short names the screens of app/ui read (e56 is this class, AppScreenAliases.kt).
    val a: Int get() = code
    val b: String get() = message
}
