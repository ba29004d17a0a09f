package com.walletconnect

class ListCursorIterator<T>(@JvmField val list: MutableList<T>, @JvmField var cursor: Int) : MutableListIterator<T> {
    private var lastIndex = -1

    override fun nextIndex(): Int = cursor

    override fun previousIndex(): Int = cursor - 1

    override fun hasNext(): Boolean = cursor < list.size

    override fun hasPrevious(): Boolean = cursor > 0

    /**
     * There is no bounds check of its own. At the end, the list's IndexOutOfBoundsException
     * propagates.
     */
    override fun next(): T = list[cursor++].also { lastIndex = cursor - 1 }

    override fun previous(): T = list[--cursor].also { lastIndex = cursor }

    override fun add(element: T) {
        list.add(cursor, element)
        // Moves past the inserted element, so next() returns the element that was at the cursor.
        cursor++
    }

    override fun set(element: T) {
        list[lastIndex] = element
    }

    override fun remove() {
        // Removes the element last returned and steps back if it was before the cursor, so the
        // following elements are not skipped.
        list.removeAt(lastIndex)
        if (lastIndex < cursor) cursor--
    }
}
