package com.walletconnect

/** The base of the error results ApiError2 and ErrorResult2. */
abstract class ResultState
