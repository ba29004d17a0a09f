package com.walletconnect

/**
 * The payload is typed Any, so callers must cast data to the expected type.
 */
data class Success(val data: Any) : Result2()
