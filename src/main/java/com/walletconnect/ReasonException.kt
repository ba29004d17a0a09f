/*
 * Application exception that passes its message straight to AppException.
 */
package com.walletconnect

class ReasonException(_message: String) : AppException(_message)
