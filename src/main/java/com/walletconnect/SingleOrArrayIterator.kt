/*
 * List iterator that walks either a slice of an array or one single object. The type field is set
 * by the constructor used and selects the behaviour of next and previous. Bounds checks come from
 * hasNext and hasPrevious in IndexedListIterator.
 */
package com.walletconnect

import java.util.NoSuchElementException

/**
 * List iterator over either a buffer or a single element, selected by [type].
 */
class SingleOrArrayIterator : IndexedListIterator {

    /**
     * Iterates the buffer between startIndex and endIndex, and leaves obj null.
     */
    constructor(buffer: Array<Any?>, startIndex: Int, endIndex: Int) : super(startIndex, endIndex) {
        type = Type.Array
        this.array = buffer
        this.obj = null
    }

    /**
     * Single-object form, with atEnd passed as the starting index. array stays null.
     */
    constructor(obj: Any?, atEnd: Int) : super(atEnd, 1) {
        type = Type.SingleOrArray
        this.obj = obj
        this.array = null
    }

    val type: Type
    val array: Array<Any?>?
    val obj: Any?

    override fun next(): Any? = when(type) {
        Type.Array -> {
            if (!hasNext()) throw NoSuchElementException()
            // Post-increment reads the slot at index and then moves past it.
            array!![index++]
        }
        Type.SingleOrArray -> {
            if (!hasNext()) throw NoSuchElementException()
            // The single object is returned whatever the index, and only the index moves.
            index++
            obj
        }
    }

    override fun previous(): Any? = when(type) {
        Type.Array -> {
            if (!hasPrevious()) throw NoSuchElementException()
            // Pre-decrement moves back first, so it reads the element that next returned last.
            array!![--index]
        }
        Type.SingleOrArray -> {
            if (!hasPrevious()) throw NoSuchElementException()
            // Stepping back returns the same single object.
            index--
            obj
        }
    }

    enum class Type {
        Array, SingleOrArray
    }
}
