/*
 * Wraps a source, counts bytes read, and throws when the stream ends before the expected size or
 * delivers more than it. With exactLength set, each read request is capped at the bytes still
 * expected and reads return -1 once that count is reached.
 */
package com.walletconnect

import java.io.IOException
import kotlin.math.min

class ExactLengthSource(delegate: DataSource, val expectedSize: Long, val exactLength: Boolean) :
    DelegatingSource(delegate) {

    var bytesRead: Long = 0

    @Throws(IOException::class)
    override fun read(sink: DataBuffer, byteCount: Long): Long {
        var byteCount = byteCount
        // Once past the expected size, further reads request zero bytes.
        if (bytesRead > expectedSize) {
            byteCount = 0L
        } else if (exactLength) {
            // With expected 100 and 90 read, a request for 8192 is cut to 10; at 100 read, -1 is
            // returned.
            val remaining = expectedSize - bytesRead
            if (remaining == 0L) return -1L
            byteCount = min(byteCount, remaining)
        }
        val read: Long = super.read(sink, byteCount)
        if (read != -1L) bytesRead += read
        if ((bytesRead < expectedSize && read == -1L) || (bytesRead > expectedSize)) {
            // Error if we end early or if our data source sends too much data
            if (read > 0 && bytesRead > expectedSize) {
                // Keep only the expected number of bytes in the sink
                val extraBytes: Long = bytesRead - expectedSize
                // With 50 bytes in the sink and 5 extra, the sink is rebuilt with its first 45
                // bytes.
                val remaining = sink.size - extraBytes
                val buffer = DataBuffer()
                buffer.writeAll(sink)
                sink.write(buffer, remaining)
                buffer.clear()
            }
            throw IOException("expected $expectedSize bytes but got $bytesRead")
        }
        return read
    }
}
