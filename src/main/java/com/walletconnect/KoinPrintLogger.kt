/*
 * Prints each Koin message prefixed with its level; the stream is fixed at construction, standard
 * error for a WARNING-or-higher logger level, otherwise standard output.
 */
package com.walletconnect

import java.io.PrintStream

import org.koin.core.logger.Level

internal class KoinPrintLogger(level: Level) : KoinLogger(level) {
    private val printStream: PrintStream = if (level >= Level.WARNING) System.err else System.out

    override fun display(level: Level, msg: String) {
        printStream.println("[$level] [Koin] $msg")
    }
}
