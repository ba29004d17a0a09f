/*
 * Walks a LongArray in order as a PrimitiveLongIterator, with index holding the next position.
 */
package com.walletconnect

import java.util.NoSuchElementException

class LongArrayIterator(val array: LongArray) : PrimitiveLongIterator() {
    var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun nextLong() : Long {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment, so with size 2 a failed read leaves index at 2, not 3.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
