/*
 * Serves two list kinds through one class: the constructor that is called fixes mode, and every
 * method branches on it. In mode 0, index holds the cursor minus one, which is the position of the
 * last element passed over. Each call first compares c() with the stored modCount and throws
 * ConcurrentModificationException if they differ, and each change re-reads c() afterwards. In mode
 * 1, index is the cursor itself, and modCount remembers the position last returned. Reads in mode
 * 1 come straight from the builder's backing array at offset plus position.
 */
package com.walletconnect

import androidx.compose.runtime.snapshots.e
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import kotlin.collections.builders.ListBuilder

/**
 * List iterator over either a snapshot state list (mode 0) or a [ListBuilder] (mode 1).
 */
class DualListIterator  : MutableListIterator<Any?>, ss4 {
    /**
     * Fixed for the iterator's life: 0 for an e list, 1 for a ListBuilder.
     */
    private val mode: Int
    private val list: Any
    /**
     * Starting at 2, mode 0 stores 1 and mode 1 stores 2, yet nextIndex() returns 2 in both.
     */
    private var index: Int
    // Mode 0: the list's modification count; mode 1: the last returned index, or -1.
    private var modCount: Int

    /**
     * Storing index - 1 makes the first next() read element index; the captured c() value exposes
     * changes made to the list outside this iterator.
     */
    constructor(list: e, index: Int) {
        this.mode = 0
        this.list = list
        this.index = index - 1
        this.modCount = list.c()
    }

    /**
     * -1 marks that nothing has been returned yet, so remove() and set() throw until next() or
     * previous() runs.
     */
    constructor(list: ListBuilder<Any?>, index: Int) {
        this.mode = 1
        this.list = list
        this.index = index
        this.modCount = -1
    }

    /**
     * Only valid in mode 0, since it casts list to e.
     */
    private fun checkForComodification() {
        if ((list as e).c() != this.modCount) {
            throw ConcurrentModificationException()
        }
    }

    public override fun add(element: Any?) {
        when (this.mode) {
            0 -> {
                this.checkForComodification()
                val stateList = this.list as e
                // Inserts at the cursor; the increment then makes the new element the last one
                // passed over, so next() continues after it.
                stateList.add(this.index + 1, element)
                this.index++
                this.modCount = stateList.c()
            }

            else -> {
                val builder = this.list as ListBuilder<Any?>
                // Inserts at the cursor and moves past it; resetting modCount to -1 makes remove()
                // or set() straight after add() throw.
                builder.add(this.index++, element)
                this.modCount = -1
            }
        }

    }

    public override fun hasNext(): Boolean {
        val result: Boolean
        when (this.mode) {
            // Because index is one behind the cursor, a next element exists while index + 1 <
            // size.
            0 -> result = this.index < (this.list as e).size - 1
            else -> result = this.index < (this.list as ListBuilder<*>).length
        }

        return result
    }

    public override fun hasPrevious(): Boolean {
        val result: Boolean

        result = when (this.mode) {
            // In mode 0 the element at index is the one previous() returns, so it only has to
            // exist; in mode 1 the cursor must be past the start.
            0 -> this.index >= 0
            else -> this.index > 0
        }

        return result
    }

    public override operator fun next(): Any? {
        when (this.mode) {
            0 -> {
                this.checkForComodification()
                val nextIndex = this.index + 1
                val stateList = this.list as e
                jd8.a(nextIndex, stateList.size)
                val element = stateList.get(nextIndex)
                this.index = nextIndex
                return element
            }

            else -> {
                val builder = this.list as ListBuilder<Any?>
                if (this.index >= builder.length) {
                    throw NoSuchElementException()
                } else {
                    // Records the position read and then advances: with index 3 it reads element
                    // 3, sets modCount to 3 and leaves index at 4.
                    this.modCount = this.index++
                    return builder.array[builder.offset + this.modCount]
                }
            }
        }
    }

    public override fun nextIndex(): Int {
        val result: Int

        result = when (this.mode) {
            0 -> this.index + 1
            else -> this.index
        }

        return result
    }

    public override fun previous(): Any? {
        when (this.mode) {
            0 -> {
                this.checkForComodification()
                val stateList = this.list as e
                jd8.a(this.index, stateList.size)
                val element = stateList.get(this.index)
                // Steps back after reading, so a following next() returns the same element again.
                this.index--
                return element
            }

            else -> {
                if (this.index <= 0) {
                    throw NoSuchElementException()
                } else {
                    // Moves back before reading: with index 4 it reads element 4 - 1 = 3 and
                    // records 3.
                    this.index--
                    this.modCount = this.index
                    val builder = this.list as ListBuilder<Any?>
                    return builder.array[builder.offset + this.modCount]
                }
            }
        }
    }

    public override fun previousIndex(): Int {
        val result: Int

        result = when (this.mode) {
            0 -> this.index
            else -> this.index - 1
        }

        return result
    }

    public override fun remove() {
        when (this.mode) {
            0 -> {
                this.checkForComodification()
                val stateList = this.list as e
                // Removes the last element passed over, then steps back so next() yields the
                // element that shifted into its place.
                stateList.removeAt(this.index)
                this.index--
                this.modCount = stateList.c()
            }

            else -> {
                if (this.modCount == -1) {
                    throw (IllegalStateException("Call next() or previous() before removing element from the iterator."))
                } else {
                    (this.list as ListBuilder<Any?>).removeAt(this.modCount)
                    // Setting the cursor to the removed position works after both directions,
                    // because the elements after it have shifted left by one.
                    this.index = this.modCount
                    this.modCount = -1
                }
            }

        }
    }

    public override operator fun set(element: Any?) {
        when (this.mode) {
            0 -> {
                this.checkForComodification()
                val stateList = this.list as e
                stateList.set(this.index, element)
                this.modCount = stateList.c()
            }

            else -> {
                // Unlike remove(), set() leaves modCount as it is, so set() can be called
                // repeatedly on the same position.
                if (this.modCount != -1) {
                    (this.list as ListBuilder<Any?>).set(this.modCount, element)
                } else {
                    throw (IllegalStateException("Call next() or previous() before replacing element from the iterator."))
                }
            }
        }

    }
}
