/*
 * Walks a PersistentVectorBuilder in both directions and can add, set and remove through it.
 * Indices below a boundary that reset() computes are read through a TrieIterator over builder.k;
 * the remaining indices come from builder.q. After each of its own writes, the iterator re-reads
 * builder.h() and calls reset(). A builder change made elsewhere makes the next call throw
 * ConcurrentModificationException.
 */
package com.walletconnect

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class ImmutableListBuilderIterator<T>(
    private val builder: PersistentVectorBuilder<T>,
    index: Int,
) : ListIteratorBase<T>(index, builder.size) {

    /**
     * This is the builder.h() value from construction or from this iterator's last own write.
     */
    private var modCount = builder.h()

    var trieIterator: TrieIterator<T>? = null

    /**
     * The value -1 makes set and remove throw. It is restored after add and remove, until next or
     * previous runs again.
     */
    private var lastReturned = -1

    init {
        reset()
    }

    private fun checkForComodification() {
        if (modCount != builder.h()) {
            throw ConcurrentModificationException()
        }
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        // Stepping past the new element means next() returns what followed the cursor before the
        // insert.
        ++index
        size = builder.size
        modCount = builder.h()
        lastReturned = -1
        reset()
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastReturned == -1) {
            throw IllegalStateException()
        }
        builder.set(lastReturned, element)
        modCount = builder.h()
        reset()
    }

    override fun remove() {
        checkForComodification()
        if (lastReturned == -1) {
            throw IllegalStateException()
        }
        builder.removeAt(lastReturned)
        // After next(), the removed element sat before the cursor, so the cursor steps back: index
        // 5 with lastReturned 4 becomes index 4. After previous(), lastReturned equals index and
        // nothing moves.
        if (lastReturned < index) {
            index = lastReturned
        }
        size = builder.size
        modCount = builder.h()
        lastReturned = -1
        reset()
    }

    private fun reset() {
        val root = builder.k
        if (root == null) {
            trieIterator = null
            return
        }
        // Elements below this index live in the trie, the rest in the tail.
        val rootSize = (builder.size - 1) and 0x1f.inv()

        // Example: with size 40, rootSize is 39 and ~31, which is 32. A cursor at 36 is capped to
        // 32, so trie reading starts at its end and next() reads builder.q.
        val rangeStart = index.coerceAtMost(rootSize)
        val tree = builder.d / 5 + 1

        if (trieIterator == null) {
            trieIterator = TrieIterator(root, rangeStart, rootSize, tree)
        } else {
            trieIterator?.let { iter ->
                iter.a = rangeStart
                iter.b = rootSize
                iter.c = tree

                // Reusing the existing iterator only grows this array, never shrinks it.
                if (iter.d.size < tree) {
                    iter.d = arrayOfNulls(tree)
                }
                iter.d[0] = root
                // The flag is true exactly when the start reached rootSize. The position given to
                // iter.b is then one less, for example 31 instead of 32.
                val hasNext = rangeStart == rootSize
                iter.e = hasNext

                iter.b(rangeStart - (if (hasNext) 1 else 0), 1)
            }
        }
    }

    override fun next(): T {
        checkForComodification()
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        lastReturned = index
        trieIterator?.let { iter ->
            return if (iter.hasNext()) {
                ++index
                iter.next()
            } else {
                // Past the trie, positions are offset by iter.b, which reset() sets to rootSize
                // when reusing. For example, index 35 with 32 reads q[3].
                builder.q[index++ - iter.b] as T
            }
        }
        // Without a root, every element sits in builder.q at its own index.
        return builder.q[index++] as T
    }

    override fun previous(): T {
        checkForComodification()
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        lastReturned = index - 1
        trieIterator?.let { iter ->
            return if (index > iter.b) {
                // Going back, elements at or above iter.b come from builder.q; below that, the
                // TrieIterator steps back.
                builder.q[--index - iter.b] as T
            } else {
                --index
                iter.previous()
            }
        }
        return builder.q[--index] as T
    }
}
