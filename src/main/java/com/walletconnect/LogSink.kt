package com.walletconnect

import java.util.logging.Level

/** Takes a log message at a java.util.logging level (SelectionAdjustments prints it). */
interface LogSink {
    fun log(level: Level, message: String)
}

/** Takes a log message with the throwable that caused it. */
interface ThrowableLogSink {
    fun logThrowable(level: Level, message: String, e: Throwable)
}
