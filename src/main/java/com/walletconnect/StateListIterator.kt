/*
 * Walks a state sublist read-only through an index shared by Ref, so outside code and the iterator
 * see the same position. The index holds the last element returned, so it sits one before the next
 * element. Every mutation call throws IllegalStateException.
 */
package com.walletconnect

import kotlin.jvm.internal.Ref

class StateListIterator<T>(
    val index: Ref.IntRef,
    val state: StateSubList<T>
) : MutableListIterator<T> {

    override fun hasNext(): Boolean {
        // For example, with currentSize 3 and index 1, next moves to 2 and returns it. After that
        // hasNext is false because 2 is not below 2.
        return index.element < state.currentSize - 1
    }

    override fun hasPrevious(): Boolean {
        return index.element >= 0
    }

    override fun next(): T {
        val nextIndex = index.element + 1
        StateListChecks.validateRange(nextIndex, state.currentSize)
        index.element = nextIndex
        return state.get(nextIndex)
    }

    override fun nextIndex(): Int {
        return index.element + 1
    }

    /**
     * Returns the element at the current index and then steps back. Calling next and then previous
     * returns the same element twice.
     */
    override fun previous(): T {
        val currentIndex = index.element
        StateListChecks.validateRange(currentIndex, state.currentSize)
        index.element = currentIndex - 1
        return state.get(currentIndex)
    }

    override fun previousIndex(): Int {
        return index.element
    }

    /**
     * Adding, removing and setting are all rejected because the list may only change through the
     * state itself.
     */
    override fun add(t: T) {
        throw IllegalStateException("Cannot modify a state list through an iterator")
    }

    override fun remove() {
        throw IllegalStateException("Cannot modify a state list through an iterator")
    }

    override fun set(t: T) {
        throw IllegalStateException("Cannot modify a state list through an iterator")
    }
}
