/*
 * Writes both log and error messages to standard output with println, treating the two the same
 * way.
 */
package com.walletconnect

import com.walletconnect.foundation.util.Logger

class ConsoleLogger : Logger {
    override fun error(throwable: Throwable?) {
        // A null throwable prints the text null.
        val message = throwable?.stackTraceToString() ?: throwable?.message
        println(message)
    }

    override fun error(message: String?) = println(message)

    override fun log(message: String?) = println(message)

    override fun log(throwable: Throwable?) {
        val message = throwable?.stackTraceToString() ?: throwable?.message
        println(message)
    }
}
