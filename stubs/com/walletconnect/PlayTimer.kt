// Stands in for part of img.ly's editor SDK, written from its caller (VideoState): the clock of the
// video preview.
package com.walletconnect

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * A play clock in nanoseconds. While [running] the time goes on from [playOffset], which it had at
 * the wall time [playStart]; between the bounds it starts again at the lower bound when it passes
 * the upper one.
 */
class PlayTimer {
    /** Guards [playStart] and [playOffset]. */
    val lock = ReentrantReadWriteLock()

    /** Whether the clock goes on. */
    @Volatile
    var running = false

    /** The wall time ([System.nanoTime]) at which the clock last (re)started. */
    var playStart = 0L
        private set

    /** The clock's time at [playStart]. */
    var playOffset = 0L
        private set

    private var lowerBound = 0L
    private var upperBound = -1L

    /** The clock's time now. */
    val time: Long
        get() = lock.read {
            val raw = if (running) playOffset + (System.nanoTime() - playStart) else playOffset
            wrap(raw)
        }

    private fun wrap(raw: Long): Long {
        val length = upperBound - lowerBound
        return if (length > 0 && raw > upperBound) lowerBound + (raw - lowerBound) % length else raw
    }

    /** Sets the clock to [timeInNano] without changing whether it runs. */
    fun setTime(timeInNano: Long) = lock.write {
        playOffset = timeInNano
        playStart = System.nanoTime()
    }

    /** Starts the clock at [timeInNano]. */
    fun startAt(timeInNano: Long) = lock.write {
        playOffset = timeInNano
        playStart = System.nanoTime()
        running = true
    }

    /** Stops the clock at [timeInNano]. */
    fun pauseAt(timeInNano: Long) = lock.write {
        playOffset = timeInNano
        playStart = System.nanoTime()
        running = false
    }

    /** The clock runs from [start] to [end] and then starts again; an end at or before the start means no end. */
    fun setBounds(start: Long, end: Long) = lock.write {
        lowerBound = start
        upperBound = end
    }
}
