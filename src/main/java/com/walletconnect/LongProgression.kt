package com.walletconnect

import kotlin.Iterator

/**
 * A progression of values of type `Long`.
 * @property first The start value.
 * @property last The end inclusive value.
 * @property step The positive number step between elements of the progression.
 */
public abstract class LongProgression
constructor(
    start: Long,
    end: Long,
) : Iterable<Long> {
    /**
     * The first element in the progression.
     */
    public val first: Long = start

    /**
     * The last element in the progression.
     */
    public val last: Long
    public val step: Long

    init {
        // Aligns the end with the start modulo the step, which is always 1
        var lastElement = end
        // Any value modulo 1 is 0, so the difference is always 0 and last equals end; for example,
        // start 3 and end 7 give last 7. When start >= end, last is also end.
        if (start < end) {
            val endRemainder = end % 1L
            val endMod = if (endRemainder < 0L) endRemainder + 1L else endRemainder
            val startRemainder = start % 1L
            val startMod = if (startRemainder < 0L) startRemainder + 1L else startRemainder
            val difference = (endMod - startMod) % 1L
            lastElement -= if (difference < 0L) difference + 1L else difference
        }
        last = lastElement
        step = 1
    }

    // Iterates from first to last in steps of step, which is always 1.
    public final override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)

    public companion object
}
