/*
 * Renders a throwable's printed stack trace as a string, and records another throwable as
 * suppressed unless it is the same object.
 */
package com.walletconnect

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}


fun Throwable.addSuppressedIfDistinct(exception: Throwable) {
    if (this !== exception) {
        PlatformSupport.instance.addSuppressed(this, exception)
    }
}
