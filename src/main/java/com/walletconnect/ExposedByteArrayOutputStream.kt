/*
 * A byte stream, initially 8193 bytes, whose getBuffer exposes the internal array.
 */
package com.walletconnect

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream : ByteArrayOutputStream(8 * 1024 + 1) {
    fun getBuffer(): ByteArray = buf
}
