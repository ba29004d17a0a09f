/*
 * Iterates a boolean array in order and turns an out-of-range read into NoSuchElementException.
 */
package com.walletconnect

import java.util.NoSuchElementException

private class BooleanArrayIterator(val array: BooleanArray) : zj0() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun a() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Undo the increment so the index stays at the array size and later calls fail the same
        // way.
        index--
        throw NoSuchElementException(e.message)
    }
}
