package com.walletconnect

/** The base of the operation results (ErrorResult3). */
abstract class OperationResult
