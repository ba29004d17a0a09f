// Stands in for the img.ly editor's number helpers that turn computed doubles and floats into whole positions and sizes.
package com.walletconnect

object AnimationValueUtils {
    /** A position as a whole number, cut toward zero (frame 2.7 is frame 2). */
    @JvmStatic
    fun toLongValue(value: Double): Long = value.toLong()

    /** Rounds to the nearest whole number. */
    @JvmStatic
    fun roundToLong(value: Float): Long = Math.round(value.toDouble())

    @JvmStatic
    fun roundToLong(value: Double): Long = Math.round(value)
}
