package com.walletconnect

import java.util.HashSet

/**
 * An iterator which filters elements using a key [keySelector] returning an element on first
 * occurrences of a key and skipping next ones.
 */
class DistinctIterator<T, K>(val source: Iterator<T>, val keySelector: (T) -> K)
    : AbstractIterator<T>() {

    val observedKeys = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val key = keySelector(next)

            // add returns false for a repeated key, so only the first element per key passes. Keys
            // compare by equals and hashCode.
            if (observedKeys.add(key)) {
                setNext(next)
                return
            }
        }

        done()
    }
}
