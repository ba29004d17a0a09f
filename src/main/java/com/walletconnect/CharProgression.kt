package com.walletconnect

public abstract class CharProgression(
    start: Char,
    endInclusive: Char
) : Iterable<Char> {

    /** The first element in the progression. */
    public val first: Char = start

    /** The last element in the progression. */
    public val last: Char = FileUtils.getProgressionLastElement(start.code, endInclusive.code, 1).toChar()

    /** The step of the progression. */
    public val step: Int = 1

    /**
     * Each call returns a fresh iterator, so the progression can be walked any number of times.
     */
    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)

    public companion object
}
