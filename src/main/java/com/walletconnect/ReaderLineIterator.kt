/*
 * Iterates the lines of the source's bufferIterator, read as a BufferedReader. It reads one line
 * ahead in hasNext and returns that line from next.
 */
package com.walletconnect

import java.io.BufferedReader

class ReaderLineIterator(private val source: WrappedSequence) : Iterator<String> {
    private var done = false
    private var nextLine: String? = null

    override fun hasNext(): Boolean {
        if (nextLine == null && !done) {
            nextLine = (source.bufferIterator as BufferedReader).readLine()
            // Once readLine returns null, done stops any further reads.
            if (nextLine == null) done = true
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextLine
        nextLine = null
        return answer!!
    }
}
