/*
 * Models an inclusive Char range on top of CharProgression, taking both bounds from first and last
 * and treating every range with first > last as empty.
 */
package com.walletconnect

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {
    override val start: Char get() = first
    override val endInclusive: Char get() = last

    // Two empty ranges are equal whatever their bounds
    override fun equals(other: Any?): Boolean =
        other is CharRange && (first > last && other.first > other.last ||
                first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, which keeps hashCode in step with equals; otherwise 'a'..'c'
     * gives 31 * 97 + 99 = 3106.
     */
    override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            CharRange(1.toChar(), 0.toChar())
        }
    }
}
