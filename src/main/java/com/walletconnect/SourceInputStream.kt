// The buffered source's closed flag, buffer and upstream source are internal in the served okio;
// the stream reads them as okio's own input stream does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import okio.Buffer
import okio.BufferedSource
import okio.RealBufferedSource
import okio.checkOffsetAndCount
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.math.min

/**
 * The type code picks how source is read: 0 is a ByteBuffer, 1 an okio Buffer, and any other value
 * a RealBufferedSource. The public BufferedSource constructor takes the code from its caller,
 * while the ByteBuffer constructor always uses 0.
 */
class SourceInputStream private constructor(private val source: Any, private val type: Int): InputStream() {
    constructor(source: BufferedSource, type: Int) : this(source as Any, type)

    constructor(buffer: ByteBuffer) : this(buffer, 0)

    override fun read(sink: ByteArray, offset: Int, byteCount: Int): Int {
        when (type) {
            0 -> {
                val buffer = source as ByteBuffer
                return if (buffer.hasRemaining()) {
                    // Reads no more than remains, so with 10 bytes left and a byteCount of 64 it
                    // returns 10, and the next call returns -1.
                    val bytesToRead = min(byteCount, buffer.remaining())
                    buffer.get(sink, offset, bytesToRead)
                    bytesToRead
                } else -1
            }

            1 -> {
                val buffer = source as Buffer
                return buffer.read(sink, offset, byteCount)
            }

            else -> {
                val w = source as RealBufferedSource

                // Bounds are checked before any read. When nothing is buffered, it pulls at most
                // 8192 bytes from upstream, and -1 there means end of stream. The return can be
                // smaller than byteCount: if upstream hands over 100 bytes and 500 were asked for,
                // the result is 100.
                if (w.closed) {
                    throw IOException("closed")
                } else {
                    checkOffsetAndCount(sink.size.toLong(), offset.toLong(), byteCount.toLong())
                    val buffer = w.buffer
                    return if (buffer.size == 0L && w.source.read(buffer, 8192L) == -1L) {
                        -1
                    } else {
                        buffer.read(sink, offset, byteCount)
                    }
                }
            }
        }
    }

    /**
     * Returns the next byte in this source, or -1 if this source is exhausted.
     */
    override fun read(): Int {
        when (type) {
            0 -> {
                val buffer = source as ByteBuffer
                // Masking with 0xff turns the signed byte into 0..255, so a stored byte of -1
                // comes back as 255 and -1 is left to mean end of stream only.
                return if (buffer.hasRemaining()) buffer.get().toInt() and 0xff else -1
            }

            1 -> {
                val em = source as Buffer
                return if (em.size > 0L) em.readByte().toInt() and 0xff else -1
            }

            else -> {
                val w = source as RealBufferedSource

                if (w.closed) {
                    throw IOException("closed")
                } else {
                    val buffer = w.buffer
                    return if (buffer.size == 0L && w.source.read(buffer, 8192L) == -1L
                    ) {
                        -1
                    } else {
                        buffer.readByte().toInt() and 0xff
                    }
                }
            }
        }
    }

    /**
     * Buffer sizes are Long, so they are capped at Int.MAX_VALUE. For the buffered source only the
     * bytes already buffered are counted, and upstream is not read.
     */
    override fun available(): Int {
        when (type) {
            0 -> return (source as ByteBuffer).remaining()
            1 -> return min((source as Buffer).size, 2147483647L).toInt()

            else -> {
                val w = source as RealBufferedSource

                if (w.closed) {
                    throw IOException("closed")
                } else {
                    return min(w.buffer.size, 2147483647L).toInt()
                }
            }
        }
    }

    /**
     * Closing type 1 leaves the buffer open and usable. Type 2 closes the source and its upstream,
     * and the other types fall back to InputStream's close.
     */
    override fun close() {
        when (type) {
            1 -> {}
            2 -> (source as RealBufferedSource).close()
            else -> super.close()
        }
    }

    /**
     * The template inserts source's own string and then appends the literal text .inputStream().
     */
    override fun toString(): String = when (type) {
        1 -> "$source.inputStream()"
        2 -> "$source.inputStream()"
        else -> super.toString()
    }
}
