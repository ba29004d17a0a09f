/*
 * Implements p63 by handing the curve math to an h63 built from lf8.a and the density. b and e
 * share one sequence of steps: convert play time to milliseconds, ask h63 for the fling info for
 * the velocity, divide the elapsed time by its duration c to get a ratio, and pass that ratio to
 * lq.a. c and d instead compute the duration and the distance directly from h63.b and i63.a.
 */
package com.walletconnect

import kotlin.math.exp
import kotlin.math.sign

/**
 * A [p63] whose fling curve is computed by a [h63] built for the given density.
 */
internal class FlingDecaySpec(density: g62) : p63 {
    private val flingCalculator: h63 = h63(lf8.a, density)

    override fun a() {}

    override fun b(initialValue: Float, playTimeNanos: Long, initialVelocity: Float): Float {
        // Integer division truncates, so 1,500,000 ns becomes 1 ms.
        val playTimeMills = playTimeNanos / 1_000_000
        val flingInfo = flingCalculator.a(initialVelocity)
        val flingDurationMillis = flingInfo.c
        // A zero duration gives a ratio of 1 rather than dividing by zero.
        val interpolateRatio = if (flingDurationMillis > 0L) {
            playTimeMills.toFloat() / flingDurationMillis
        } else {
            1f
        }
        return sign(flingInfo.a) * flingInfo.b * lq.a(interpolateRatio).a + initialValue
    }

    override fun c(initialVelocity: Float): Long {
        val seconds = exp(flingCalculator.b(initialVelocity) / (i63.a - 1.0))
        // Truncates to whole milliseconds before scaling to nanoseconds: 0.4567 s becomes 456 ms,
        // which is 456,000,000 ns.
        return (seconds * 1000.0).toLong() * 1_000_000
    }

    override fun d(initialValue: Float, initialVelocity: Float): Float {
        val deceleration = flingCalculator.b(initialVelocity)
        val decelerationRate = i63.a
        val scale = (flingCalculator.a * flingCalculator.b).toDouble()
        val distance = (exp(decelerationRate / (decelerationRate - 1.0) * deceleration) * scale).toFloat()
        // The sign of the initial velocity sets the direction, and the distance is added to the
        // start value.
        return sign(initialVelocity) * distance + initialValue
    }

    override fun e(playTimeNanos: Long, initialVelocity: Float): Float {
        val playTimeMills = playTimeNanos / 1_000_000
        val flingInfo = flingCalculator.a(initialVelocity)
        val flingDurationMillis = flingInfo.c
        val interpolateRatio = if (flingDurationMillis > 0L) {
            playTimeMills.toFloat() / flingDurationMillis
        } else {
            1f
        }
        val position = lq.a(interpolateRatio)
        // position.b is scaled by the distance over the duration in milliseconds, and the factor
        // of 1000 turns that per-millisecond rate into a per-second one.
        return sign(flingInfo.a) * position.b * flingInfo.b / flingDurationMillis * 1000f
    }
}
