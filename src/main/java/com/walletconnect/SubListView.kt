/*
 * A live window onto the backing list, running from fromIndex up to but not including endIndex.
 * Reads and writes add fromIndex to the view's index. Every insert or removal made through the
 * view moves endIndex to match, so size, the loops and the index checks keep following the window.
 * Changes made straight on the backing list do not move endIndex.
 */
package com.walletconnect

class SubListView<E>(
    private val list: MutableList<E>,
    private val fromIndex: Int,
    private var endIndex: Int,
) : MutableList<E> {
    override val size: Int
        get() = endIndex - fromIndex

    /**
     * Adds at the back of the window. endIndex++ passes the old end to list.add and then grows the
     * window by one.
     */
    override fun add(element: E): Boolean {
        list.add(endIndex++, element)
        return true
    }

    /**
     * Shifts index into backing positions. The return value is true only when elements is not
     * empty.
     */
    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        list.addAll(index + fromIndex, elements)
        endIndex += elements.size
        return elements.size > 0
    }

    override fun listIterator(): MutableListIterator<E> {
        return ListCursorIterator(this, 0)
    }

    /**
     * Removes only the first match inside the window, and only one element.
     */
    override fun remove(element: E): Boolean {
        for (i in fromIndex until endIndex) {
            if (list[i] == element) {
                list.removeAt(i)
                endIndex--
                return true
            }
        }
        return false
    }

    override fun add(index: Int, element: E) {
        list.add(index + fromIndex, element)
        endIndex++
    }

    override fun listIterator(index: Int): MutableListIterator<E> {
        return ListCursorIterator(this, index)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        list.addAll(endIndex, elements)
        endIndex += elements.size
        return elements.size > 0
    }

    override fun removeAt(index: Int): E {
        // The index is checked against this view before it is shifted. For example, with fromIndex
        // 2 and endIndex 5, removeAt(1) removes list[3] and endIndex becomes 4.
        checkElementIndex(index, this)
        val result = list.removeAt(index + fromIndex)
        endIndex--
        return result
    }

    override fun clear() {
        // Removes from the back, so each removal leaves the positions still to visit where they
        // were.
        for (i in endIndex - 1 downTo fromIndex) {
            list.removeAt(i)
        }
        endIndex = fromIndex
    }

    override fun contains(element: E): Boolean {
        for (i in fromIndex until endIndex) {
            if (list[i] == element) {
                return true
            }
        }
        return false
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        return true
    }

    /**
     * Shares the same offsetting as removeAt: with fromIndex 2, get(1) reads list[3].
     */
    override fun get(index: Int): E {
        checkElementIndex(index, this)
        return list[index + fromIndex]
    }

    /**
     * Subtracts fromIndex so the result is a position in the view, or -1 when there is no match.
     */
    override fun indexOf(element: E): Int {
        for (i in fromIndex until endIndex) {
            if (list[i] == element) {
                return i - fromIndex
            }
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return endIndex == fromIndex
    }

    override fun iterator(): MutableIterator<E> {
        return ListCursorIterator(this, 0)
    }

    override fun lastIndexOf(element: E): Int {
        for (i in endIndex - 1 downTo fromIndex) {
            if (list[i] == element) {
                return i - fromIndex
            }
        }
        return -1
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val oldEndIndex = endIndex
        // Walks backward so that removing at i does not shift the positions still to visit. Each
        // removal shrinks the window by one.
        for (i in endIndex - 1 downTo fromIndex) {
            if (elements.contains(list[i])) {
                list.removeAt(i)
                endIndex--
            }
        }
        // The result is true if at least one element was removed.
        return oldEndIndex != endIndex
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        val oldEndIndex = endIndex
        // Walks backward like removeAll, but drops the elements that are not in the collection.
        for (i in endIndex - 1 downTo fromIndex) {
            if (!elements.contains(list[i])) {
                list.removeAt(i)
                endIndex--
            }
        }
        return oldEndIndex != endIndex
    }

    override fun set(index: Int, element: E): E {
        checkElementIndex(index, this)
        return list.set(index + fromIndex, element)
    }

    /**
     * Nests a view on this view, not on the backing list. Changes made through the inner view
     * therefore also move this view's endIndex.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> {
        checkRangeIndexes(this, fromIndex, toIndex)
        return SubListView(this, fromIndex, toIndex)
    }
}
