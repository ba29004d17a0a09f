/*
 * Read result that carries the exception that made the read fail.
 */
package com.walletconnect

class ReadFailure(val readException: Throwable) : ReadResult()
