/*
 * Backs two kinds of sequence, chosen by mode and set by the constructor used. Mode 0 generates
 * values from an initial-value function and a next function. Mode 1 iterates another sequence in
 * comparator order. The untyped fields hold the matching function, sequence or comparator for each
 * mode.
 */
package com.walletconnect

class GeneratedSequence<T> : Sequence<T> {
    val source: Any
    val mode: Int
    val nextOrComparator: Any

    constructor(getInitialValue: () -> T, getNextValue: (T) -> T?) {
        this.mode = 0
        this.source = getInitialValue
        this.nextOrComparator = getNextValue
    }

    constructor(sequence: Sequence<T>, comparator: Comparator<T>) {
        this.mode = 1
        this.source = sequence
        this.nextOrComparator = comparator
    }

    override fun iterator(): Iterator<T> {
        return when (mode) {
            0 -> {
                GeneratedSequenceIterator(this)
            }
            else -> {
                // Each iterator call copies the whole source into a new list and sorts it. An
                // endless source therefore never yields, and changes to the source show up on the
                // next iteration.
                @Suppress("UNCHECKED_CAST")
                val list = (source as Sequence<T>).toList().toMutableList()
                @Suppress("UNCHECKED_CAST")
                CollectionSorting.sortWith(list, nextOrComparator as Comparator<T>)
                list.iterator()
            }
        }
    }
}
