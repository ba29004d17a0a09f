/*
 * Flattens a source. Each outer item goes through source.transformer and then source.iteratorOf,
 * and the inner iterators that result are drained one after another, skipping empty ones. hasNext
 * does the advancing, so it pulls and transforms outer items lazily and must run before
 * currentIterator is read; next calls it for that reason.
 */
package com.walletconnect

import java.util.NoSuchElementException

/**
 * Iterator that walks the inner iterators produced from each element of the outer source.
 */
class FlatMapIterator(
    val source: FlatMapSource,
) : Iterator<Any?>, MarkerInterface9 {

    val outerIterator = source.items.iterator()

    var currentIterator: Iterator<Any?>? = null

    fun advanceToNext(): Boolean {
        val current: Iterator<Any?>? = currentIterator

        // An exhausted inner iterator is dropped so that the loop below fetches the next one.
        if (current != null && current.hasNext().not()) {
            currentIterator = null
        }

        while (currentIterator == null) {
            if (outerIterator.hasNext().not()) {
                return false
            }

            val next: Any? = outerIterator.next()

            val inner: Iterator<Any?> = source.iteratorOf(source.transformer(next)) as Iterator<Any?>

            if (inner.hasNext()) {
                currentIterator = inner

                break
            }
        }

        return true
    }

    override fun hasNext(): Boolean {
        return advanceToNext()
    }

    override fun next(): Any? {
        if (hasNext().not()) {
            throw NoSuchElementException()
        }

        return currentIterator!!.next()
    }

}
