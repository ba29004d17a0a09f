/*
 * A shared list that is always empty: get gives null for any index, and add always throws.
 */
package com.walletconnect

object EmptyItemList : AbstractIndexedList2() {
    override val size: Int
        get() = 0

    override fun iterator(): Iterator<Any> = EmptyItemIterator()

    override fun add(
        i: Int,
        value: Nothing,
    ) {
        throw IllegalStateException()
    }

    override fun get(i: Int): Nothing? = null
}
