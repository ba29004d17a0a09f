package com.walletconnect

data class Success<out T>(val data: T) : ApiResult<T>()
