/*
 * Discards writes by skipping the bytes from the source buffer; flush and close do nothing.
 */
package com.walletconnect

internal class NullSink : Sink {
    override fun write(source: Buffer, byteCount: Long) = source.skip(byteCount)
    override fun flush() = Unit
    override fun timeout() = Timeout.NONE
    override fun close() = Unit
}
