/*
 * Walks a DoubleArray without boxing. A read past the end undoes the index step and throws
 * NoSuchElementException, so hasNext stays accurate.
 */
package com.walletconnect

import java.util.NoSuchElementException

class DoubleArrayIterator(@JvmField val array: DoubleArray) : PlatformPrimitiveIterator() {
    @JvmField
    var index = 0
    override fun hasNext() = index < array.size
    override fun nextDouble(): Double =
        try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
}
