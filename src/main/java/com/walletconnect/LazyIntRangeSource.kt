/*
 * Stores the latest tick from onTick, and on each nextIndex call re-evaluates the range and
 * resolves it against that tick.
 */
package com.walletconnect

import kotlin.ranges.IntRange

class LazyIntRangeSource(
    private val range: () -> IntRange,
) : RenderSystem {
    private val counter = RenderTicket()

    override fun onTick(tick: Long) {
        counter.tick = tick
    }

    fun nextIndex(): Int {
        return counter.resolve(range())
    }

    /** b() reads as nextIndex(). */
    fun b(): Int = nextIndex()
}
