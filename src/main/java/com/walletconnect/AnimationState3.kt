/*
 * Keeps an animation's start and target values, running and finished flags and start time, and
 * exposes its current value from a Compose state that begins at the initial value.
 */
package com.walletconnect

import androidx.compose.animation.core.c

/**
 * Holds the current value of an animation between [initialValue] and [targetValue]
 * that runs inside [c].
 */
class AnimationState3(
    private val animation: c,
    initialValue: Number,
    targetValue: Number,
    typeConverter: TwoWayConverterImpl,
    animationSpec: AnimationSpec,
    label: String
) : AnimationStateHolder {
    var isRunning: Boolean = false
    var isFinished: Boolean = false
    var startTime: Long = 0L
    var initialValue: Any = initialValue
    var targetValue: Any = targetValue
    private val typeConverter: TwoWayConverter = typeConverter

    private val valueState = mutableStateOf(initialValue)

    /**
     * Built from what the fields hold at construction, so reassigning initialValue or targetValue
     * later does not change this animation.
     */
    var targetAnimation = TargetBasedAnimation(animationSpec, typeConverter, this.initialValue, this.targetValue)

    override val value: Any?
        get() = valueState.value

}
