/*
 * Builds Compose animation state and spec values for floats, and copies animation vectors. Several
 * builders take a defaultsMask whose set bits replace the matching argument with a fixed default,
 * or, in copyAnimationState, keep the value from the origin. The vector helpers create a fresh
 * vector through newVector and then fill or convert it. These helpers keep no state between calls.
 */
package com.walletconnect

import androidx.compose.animation.core.RepeatMode
import kotlin.math.abs
import kotlin.math.sqrt

fun createSpringSpec(initialValue: Float): androidx.compose.animation.core.a {
    return androidx.compose.animation.core.a(
        initialValue,
        androidx.compose.animation.core.g.b(FloatCompanion.INSTANCE),
        0.01F,
        8
    )
}

// Bits of defaultsMask pick the default value of the matching argument.
fun createDecayState(
    initialValue: Float,
    initialVelocity: Float,
    defaultsMask: Int
): AnimationState2<Float, FloatVector> {
    // Bit 2 zeroes the velocity. Bits 4 and 8 have no matching argument, so they only choose
    // between Long.MIN_VALUE and 0L. For example, mask 6 gives velocity 0, last frame time
    // Long.MIN_VALUE and finished time 0. The initial value is always used, and the new state is
    // not running.
    val velocity = if ((defaultsMask and 2) != 0) 0.0F else initialVelocity
    val lastFrameTimeNanos = if ((defaultsMask and 4) != 0) Long.MIN_VALUE else 0L
    val finishedTimeNanos = if ((defaultsMask and 8) != 0) Long.MIN_VALUE else 0L
    return AnimationState2(
        androidx.compose.animation.core.g.b(FloatCompanion.INSTANCE),
        initialValue,
        FloatVector(velocity),
        lastFrameTimeNanos,
        finishedTimeNanos,
        false
    )
}

/**
 * Passes a zero vector and initialValue to the decay calculator for decaySpec.floatDecay and
 * unwraps the single float. The cast throws ClassCastException if the result is not a FloatVector.
 */
fun getAnimatedValue(initialValue: Float, decaySpec: DecaySpec): Float {
    return (
            VectorDecayCalculator(decaySpec.floatDecay).getTargetValue(
                FloatVector(0.0F),
                FloatVector(initialValue)
            ) as FloatVector
            ).value
}

/**
 * A negative input gives a purely imaginary root and any other input a real one. For example, -9
 * gives (0, 3) and 4 gives (2, 0). NaN fails the negative check and yields a NaN real part.
 */
fun complexSqrt(x: Double): ComplexDouble {
    return if (x < 0.0)
        ComplexDouble(0.0, sqrt(abs(x)))
    else
        ComplexDouble(sqrt(x), 0.0)
}

/**
 * The copy's size comes from the fresh vector, so components are copied index by index up to that
 * size.
 */
fun <T : AnimVector> copyVector(origin: T): T {
    val copy = newVector(origin)
    val size = copy.size()
    for (i in 0 until size) {
        copy.setValueAt(origin.valueAt(i), i)
    }
    return copy
}

fun <T : AnimVector> newVector(origin: T): T {
    // The cast is unchecked under erasure, so a wrong vector type only fails where the caller uses
    // it as T.
    @Suppress("UNCHECKED_CAST")
    return origin.newVector() as T
}

// Bits of defaultsMask keep the matching value of origin instead of the argument or zero.
fun copyAnimationState(
    origin: AnimationState2<Float, FloatVector>,
    velocity: Float,
    defaultsMask: Int
): AnimationState2<Float, FloatVector> {
    // Each bit from 1 to 0x10 keeps origin's field. When a bit is clear, the value and times fall
    // back to zero and running to false, but velocity falls back to the velocity argument. For
    // example, mask 1 keeps origin's value, takes the given velocity and resets the rest. The type
    // converter always comes from origin.
    val value = if ((defaultsMask and 1) != 0) (origin.getValue() as Number).toFloat() else 0.0F
    val newVelocity = if ((defaultsMask and 2) != 0) (origin.velocityVector as FloatVector).value else velocity
    val frameTimeNanos = if ((defaultsMask and 4) != 0) origin.lastFrameTimeNanos else 0L
    val finishedTimeNanos = if ((defaultsMask and 8) != 0) origin.finishedTimeNanos else 0L
    val isRunning = if ((defaultsMask and 0x10) != 0) origin.isRunning else false

    return AnimationState2(
        origin.typeConverter,
        value,
        FloatVector(newVelocity),
        frameTimeNanos,
        finishedTimeNanos,
        isRunning
    )
}

fun ValueConverter.convertToVector(value: Any?): AnimVector {
    // Throws ClassCastException for converters that are not ValueConverterImpl. The result is
    // newVector of the converted vector, not the converted vector itself.
    return newVector((this as ValueConverterImpl).toVector.invoke(value) as AnimVector)
}

fun VectorSpec.getVelocityAtTime(
    playTimeMillis: Long,
    start: AnimVector,
    end: AnimVector,
    startVelocity: AnimVector
): AnimVector {
    // Converts milliseconds to nanoseconds, so 16 ms becomes 16,000,000 ns.
    return velocityAtNanos(
        playTimeMillis * 1000000L,
        start,
        end,
        startVelocity
    )
}

fun <T> repeatable(
    animation: ConfigConverter<T>,
    repeatMode: RepeatMode?,
    startOffsetMillis: Long,
    defaultsMask: Int
): RepeatableSpec<T> {
    // With bit 2 clear, a null repeatMode throws NullPointerException. Bit 1 is not checked, so
    // animation is always used.
    val mode = if ((defaultsMask and 2) != 0) RepeatMode.Restart else repeatMode!!
    val offset = if ((defaultsMask and 4) != 0) 0L else startOffsetMillis
    return RepeatableSpec(animation, mode, offset)
}

fun <T> keyframes(init: ConfigMap2<T>.() -> Unit): ConvertibleConfig<T> {
    val config: ConfigMap2<T> = ConfigMap2()
    // init runs on the fresh map before it is wrapped, so every entry init adds ends up in the
    // config.
    init.invoke(config)
    return ConvertibleConfig(config)
}

fun <T> createKeyframeSpec(
    dampingRatio: Float,
    stiffness: Float,
    visibilityThreshold: T?,
    defaultsMask: Int
): AnimationSpecData<T> {
    // The defaults are damping 1.0, stiffness 1500 and a null threshold. For example, mask 3 gives
    // (1.0, 1500, visibilityThreshold).
    val ratio = if ((defaultsMask and 1) != 0) 1.0F else dampingRatio
    val stiffnessValue = if ((defaultsMask and 2) != 0) 1500.0F else stiffness
    val threshold = if ((defaultsMask and 4) != 0) null else visibilityThreshold
    return AnimationSpecData(ratio, stiffnessValue, threshold)
}

fun <T> createTween(
    durationMillis: Int,
    delayMillis: Int,
    easing: EasingCurve
): TweenConfig<T> {
    return TweenConfig(durationMillis, delayMillis, easing)
}

fun <T> createTweenWithDefaults(
    durationMillis: Int,
    delayMillis: Int,
    easing: EasingCurve?,
    defaultsMask: Int
): TweenConfig<T> {
    // The defaults are 300 ms, no delay and Easings.DEFAULT. With bit 4 clear, a null easing
    // throws NullPointerException.
    return createTween(
        if ((defaultsMask and 1) != 0) 300 else durationMillis,
        if ((defaultsMask and 2) != 0) 0 else delayMillis,
        if ((defaultsMask and 4) != 0) Easings.DEFAULT else easing!!
    )
}
