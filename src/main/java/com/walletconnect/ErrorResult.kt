package com.walletconnect

data class ErrorResult(val code: Int, val message: String) : ApiResult<Nothing>()
