/*
 * Splits the input of a SplitSequence into index ranges lazily. hasNext and next call computeNext
 * only while nextState is -1, meaning not yet computed. computeNext stores one range and sets
 * nextState to 1, or sets it to 0 once the end is reached. next then clears the stored range so
 * the following call computes a fresh one.
 */
package com.walletconnect

class DelimitedRangeIterator(private val index: SplitSequence) : Iterator<IntRange> {

    var nextSearchIndex = 0

    var nextState = -1

    var currentStartIndex = 0

    var nextItem: IntRange? = null

    var counter: Int = 0

    init {
        currentStartIndex = index.startIndex.coerceIn(0, index.input.length)
        nextSearchIndex = currentStartIndex
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            computeNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            computeNext()

        if (nextState == 0)
            throw NoSuchElementException()

        val result = nextItem as IntRange
        nextItem = null
        nextState = -1
        return result
    }

    private fun computeNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            // Reaching the limit, or a search index past the input end, makes the rest from
            // currentStartIndex the final range. With limit 2 that gives at most two ranges.
            if (index.limit > 0 && ++counter >= index.limit || nextSearchIndex > index.input.length) {
                nextItem = IntRange(currentStartIndex, index.input.lastIndex)
                nextSearchIndex = -1
            } else {
                val match = index.getNextMatch(index.input, nextSearchIndex)
                if (match == null) {
                    nextItem = IntRange(currentStartIndex, index.input.lastIndex)
                    nextSearchIndex = -1
                } else {
                    // Example: starting at 0, a match at 3 of length 1 yields 0 until 3, and the
                    // next range starts at 4.
                    val (index, length) = match
                    nextItem = currentStartIndex until index
                    currentStartIndex = index + length
                    // An empty match advances by one so the search cannot stall
                    nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                }
            }
            nextState = 1
        }
    }
}
