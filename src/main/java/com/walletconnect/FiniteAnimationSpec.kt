/*
 * Describes a finite animation over generic vectors: its total duration, and its value and
 * velocity at a given play time in nanoseconds. The end velocity is not supplied separately but
 * derived from the other two methods.
 */
package com.walletconnect

public interface FiniteAnimationSpec {
    public val isInfinite: Boolean

    public fun <V : AnimationVector> getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): Long

    public fun <V : AnimationVector> getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V

    public fun <V : AnimationVector> getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V

    /**
     * The default asks for the total duration and then samples the velocity at that play time, so
     * it always agrees with the implementor's duration and velocity methods.
     */
    public fun <V : AnimationVector> getEndVelocity(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V {
        return getVelocityFromNanos(
            getDurationNanos(initialValue, targetValue, initialVelocity),
            initialValue,
            targetValue,
            initialVelocity,
        )
    }
}
