package com.walletconnect

import timber.log.Timber

/** The app's debug log by the name its view models call: info and debug lines through Timber. */
object DebugLogger {
    fun logInfo(message: String?) = Timber.i(message)

    fun logDebug(message: String?) = Timber.d(message)
}
