/*
 * Adapts five kinds of byte destination to the OutputStream interface. Every write, flush and
 * close switches on the numeric kind and casts target to the matching type, so a kind that
 * disagrees with the real type of target fails with ClassCastException on the first call.
 * Single-byte and ranged writes are handled per kind. The whole-array write reaches ByteBuffer and
 * Buffer only through OutputStream's own forwarding to the ranged write.
 */
package com.walletconnect

import okio.Buffer
import java.io.DataOutput
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.Signature
import java.security.SignatureException

/**
 * Forwards writes to [target]. [kind]: 0 file stream, 1 [DataOutput], 2 [ByteBuffer],
 * 3 [Buffer], 4 [Signature].
 */
class ByteSinkStream(val target: Any, val kind: Int) : OutputStream() {
    constructor(sink: Buffer) : this(sink, 3)

    constructor(fileOutputStream: FileOutputStream) : this(fileOutputStream, 0)

    @Throws(IOException::class)
    override fun write(bytes: ByteArray) {
        // Kinds 2 and 3 fall to OutputStream.write(bytes). That calls the three-argument write
        // below with offset 0 and the full length, so ByteBuffer and Buffer are still served
        // there.
        when (kind) {
            0 -> (target as FileOutputStream).write(bytes)
            1 -> (target as DataOutput).write(bytes, 0, bytes.size)
            4 -> try { (target as Signature).update(bytes) } catch (e: SignatureException) { throw IOException(e.message) }
            else -> super.write(bytes)
        }
    }

    @Throws(IOException::class)
    override fun write(bytes: ByteArray, offset: Int, length: Int) {
        // Any kind other than 0 to 3 is treated as a Signature. A SignatureException is rethrown
        // as an IOException that carries only its message.
        when (kind) {
            0 -> (target as FileOutputStream).write(bytes, offset, length)
            1 -> (target as DataOutput).write(bytes, offset, length)
            // ByteBuffer.put throws BufferOverflowException when fewer than length bytes remain.
            2 -> (target as ByteBuffer).put(bytes, offset, length)
            3 -> (target as Buffer).write(bytes, offset, length)
            else -> try { (target as Signature).update(bytes, offset, length) } catch (e: SignatureException) { throw IOException(e.message) }
        }
    }

    @Throws(IOException::class)
    override fun write(value: Int) {
        when (kind) {
            0 -> (target as FileOutputStream).write(value)
            1 -> (target as DataOutput).write(value)
            // Only the low 8 bits survive the toByte cast, so 0x1FF is stored as the byte 0xFF.
            2 -> (target as ByteBuffer).put(value.toByte())
            3 -> (target as Buffer).writeByte(value)
            else -> try { (target as Signature).update(value.toByte()) } catch (e: SignatureException) { throw IOException(e.message) }
        }
    }

    @Throws(IOException::class)
    override fun close() {
        when (kind) {
            // The wrapped FileOutputStream and Buffer are left open, so whoever created them
            // must close them.
            0, 3 -> { }
            else -> super.close()
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        // Only the file stream receives a real flush. Other kinds, apart from Buffer, reach
        // OutputStream.flush, which does nothing.
        when (kind) {
            0 -> (target as FileOutputStream).flush()
            3 -> { }
            else -> super.flush()
        }
    }

    override fun toString(): String {
        val sink = target
        return when (kind) {
            // Gives the Buffer's own string form followed by ".outputStream()".
            3 -> "$sink.outputStream()"
            else -> super.toString()
        }
    }
}
