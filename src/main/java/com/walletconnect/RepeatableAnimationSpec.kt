/*
 * Wraps a duration-based animation so it repeats without end. Overall play time is mapped to a
 * position inside one cycle, and value and velocity lookups are then delegated to the wrapped
 * spec. The start delay is added to play time, so playback can begin partway into a cycle. In
 * Reverse mode odd-numbered cycles run backwards; in Restart mode every cycle runs forwards.
 */
package com.walletconnect

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

class RepeatableAnimationSpec<V : AnimationVector>(
    private val animation: VectorizedDurationBasedAnimationSpec<V>,
    private val repeatMode: RepeatMode,
    startDelayMillis: Long
) : VectorizedAnimationSpec<V> {
    override val isInfinite: Boolean
        get() = true

    /**
     * The cycle includes the wrapped spec's own delay, so a delay of 100 ms and a duration of 300
     * ms give 400_000_000 ns.
     */
    private val cycleDurationNanos: Long = (animation.delayMillis + animation.durationMillis) * 1_000_000L
    private val startDelayNanos = startDelayMillis * 1_000_000L

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        return Long.MAX_VALUE
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val repeatIterationPlayTimeNanos = getPlayTimeNanos(playTimeNanos)
        return animation.getValueFromNanos(
            playTimeNanos = repeatIterationPlayTimeNanos,
            initialValue = initialValue,
            targetValue = targetValue,
            initialVelocity = if (playTimeNanos + startDelayNanos > cycleDurationNanos) {
                getVelocityFromNanos(
                    playTimeNanos = cycleDurationNanos - startDelayNanos,
                    initialValue = initialValue,
                    targetValue = initialVelocity,
                    initialVelocity = targetValue
                )
            } else {
                initialVelocity
            }
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        val repeatIterationPlayTimeNanos = getPlayTimeNanos(playTimeNanos)
        return animation.getVelocityFromNanos(
            playTimeNanos = repeatIterationPlayTimeNanos,
            initialValue = initialValue,
            targetValue = targetValue,
            initialVelocity = if (playTimeNanos + startDelayNanos > cycleDurationNanos) {
                getVelocityFromNanos(
                    playTimeNanos = cycleDurationNanos - startDelayNanos,
                    initialValue = initialValue,
                    targetValue = initialVelocity,
                    initialVelocity = targetValue
                )
            } else {
                initialVelocity
            }
        )
    }

    /**
     * Example with a 400 ms cycle and no start delay, at 900 ms: iterations is 2, which is even,
     * so the position is 100 ms. At 500 ms in Reverse mode: iterations is 1, which is odd, so the
     * position is 400 + 400 - 500 = 300 ms, moving back from the end. A total time of zero or less
     * clamps to 0.
     */
    private fun getPlayTimeNanos(playTimeNanos: Long): Long {
        if (playTimeNanos + startDelayNanos <= 0L) return 0L
        val totalTime = playTimeNanos + startDelayNanos
        val iterations = totalTime / cycleDurationNanos
        return if (repeatMode == RepeatMode.Restart || iterations % 2 == 0L) {
            totalTime - iterations * cycleDurationNanos
        } else {
            cycleDurationNanos + cycleDurationNanos * iterations - totalTime
        }
    }
}
