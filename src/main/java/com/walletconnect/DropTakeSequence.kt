package com.walletconnect

/**
 * A sequence that skips the first [count] values of the underlying [sequence] and returns the remaining values.
 */
class DropTakeSequence<T>(
    val sequence: Sequence<T>,
    val count: Int
): Sequence<T>, DropTakeSequenceBase<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Both skips fold into one count on the original sequence, e.g. count 3 then drop(2) skips 5.
     */
    override fun drop(n: Int): Sequence<T> {
        val count = this.count + n
        // A negative sum comes from Int overflow; the drops are then nested instead of merged.
        return if(count < 0) DropTakeSequence(this, n) else DropTakeSequence(sequence, count)
    }

    override fun iterator(): Iterator<T> = DropTakeIterator(this)
}
