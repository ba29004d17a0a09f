/*
 * Presents a fixed window of another immutable list without copying it, shifting every index by
 * fromIndex.
 */
package com.walletconnect

import java.util.RandomAccess

/**
 * A view of a range in an underlying [AbstractImmutableList].
 */
class SubList<T>(
    private val backingList: AbstractImmutableList<T>,
    private val fromIndex: Int,
    toIndex: Int
) : AbstractImmutableList<T>(), RandomAccess {
    override val size: Int

    init {
        checkRangeBounds(fromIndex, toIndex, backingList.size)
        // For example, fromIndex 2 and toIndex 5 give size 3, and get(0) reads backing index 2.
        size = toIndex - fromIndex
    }

    override operator fun get(index: Int): T {
        checkElementIndex(index, size)
        return backingList[fromIndex + index]
    }
}
