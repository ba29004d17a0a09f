/*
 * Static rounding and clamping for Java callers; each clamp tests min first, so clamp(5, 0, 3)
 * gives 3 and clamp(-1, 0, 3) gives 0.
 */
package com.walletconnect

import kotlin.math.roundToInt

/**
 * Rounding and clamping helpers that the editor and some app views call.
 */
object MathUtils {
    /**
     * Ties go toward positive infinity (2.5 gives 3, -2.5 gives -2); NaN throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()

    /**
     * Truncates toward zero: -2.7f gives -2, and NaN gives 0.
     */
    @JvmStatic
    fun toInt(value: Float): Int = value.toInt()

    /**
     * A NaN value fails both comparisons and comes back unchanged.
     */
    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value
}
