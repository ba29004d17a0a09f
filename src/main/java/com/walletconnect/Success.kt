package com.walletconnect

data class Success<out T>(val data: T) : ApiResult<T>() {
    /** The data under the short name the screens of app/ui read (g56 is this class, AppScreenAliases.kt). */
    val a: T get() = data
}
