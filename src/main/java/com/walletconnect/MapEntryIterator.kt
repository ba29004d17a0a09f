/*
 * Keeps a one-entry lookahead over a KeyValueMap's entries: advance moves next into current and
 * fetches a new next, and remove deletes current through the map.
 */
package com.walletconnect

import java.util.ConcurrentModificationException

abstract class MapEntryIterator(
    val map: KeyValueMap,
    val iterator: Iterator<Map.Entry<Any?, Any?>>
) {
    var next: Map.Entry<Any?, Any?>? = null
    var current: Map.Entry<Any?, Any?>? = null
    var expectedModCount = map.internalState.modCount
    init { advance() }
    fun advance() {
        current = next
        next = if (iterator.hasNext()) iterator.next() else null
    }

    operator fun hasNext(): Boolean { return next != null }

    fun remove() {
        // A map change made other than through this iterator makes remove throw, and after its own
        // remove the expected count is reread.
        if (map.internalState.modCount != expectedModCount) throw ConcurrentModificationException()
        if (current == null) throw IllegalStateException()
        map.remove(current!!.key)
        current = null
        expectedModCount = map.internalState.modCount
    }

}
