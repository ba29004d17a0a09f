package com.walletconnect

import androidx.compose.animation.core.f
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.max

/**
 * Holds the target, spec, running animation and current value of one value animated by a
 * transition.
 */
class AnimationVariable<T, V : AnimationVector>(
    val animation: f,
    initialValue: T,
    initialVelocityVector: V,
    private val typeConverter: TwoWayConverter<T, V>,
    label: String,
) : AnimationStateHolder<T> {
    var targetValue by mutableStateOf(initialValue)

    var animationSpec: AnimationSpec2 by mutableStateOf(
        AnimationUtils.createDefaultAnimation(
        )
    )

    var animationState by mutableStateOf(
        AnimationStateImpl(
            animationSpec,
            typeConverter,
            initialValue,
            targetValue,
            initialVelocityVector
        )
    )

    var isRunning: Boolean by mutableStateOf(true)
    var startTimeNanos by mutableLongStateOf(0L)

    var currentValue: T by mutableStateOf(initialValue)
    var velocityVector: V = initialVelocityVector
    var isFinished by mutableStateOf(false)

    // Spec used when a running animation is interrupted; it carries the type's visibility
    // threshold, when one is known, spread over every vector component.
    val defaultVelocity: AnimationSpecData = AnimationUtils.createDefaultAnimation(
        visibilityThreshold = VisibilityThresholds.thresholds[typeConverter]?.let { threshold ->
            val vector = typeConverter.convertToVector(initialValue)
            // Every component gets the same threshold, so an offset threshold of 0.5 becomes (0.5,
            // 0.5).
            for (i in 0 until vector.size) {
                vector.setComponent(threshold, i)
            }
            typeConverter.convertFromVector(vector)
        }
    )

    override val value: T
        get() = currentValue

    /**
     * Restarts the animation from [initialValue] toward [targetValue]. When
     * [isAnimationRetarget] is set and the current spec is not an [AnimationSpecData],
     * [defaultVelocity] is used instead. While the transition is seeking, every child's
     * value and velocity are resynced to the transition's play time.
     */
    fun updateAnimationTarget(
        initialValue: T = value,
        isAnimationRetarget: Boolean = false,
    ) {
        // A retarget keeps the spec only if it is an AnimationSpecData. Any other spec is swapped
        // for defaultVelocity.
        val animationSpec = when {
            isAnimationRetarget -> when (this.animationSpec) {
                is AnimationSpecData -> this.animationSpec
                else -> defaultVelocity
            }
            else -> this.animationSpec
        }

        // The new state starts from the current velocityVector, so motion carries on smoothly
        // instead of restarting from rest.
        animationState = AnimationStateImpl(
            animationSpec,
            typeConverter,
            initialValue,
            targetValue,
            velocityVector
        )
        animation.g.value = true
        if (animation.e()) {
            var maxDuration = 0L
            animation.h.forEach {
                @Suppress("UNCHECKED_CAST")
                val child = it as AnimationVariable<Any?, AnimationVector>
                maxDuration = max(maxDuration, child.animationState.durationNanos)
                val playTime = animation.k
                // Every child is sampled at the same play time, so all values and velocities stay
                // consistent with one another.
                child.currentValue = child.animationState.valueAt(playTime)
                child.velocityVector = child.animationState.velocityAt(playTime)
            }

            animation.g.value = false
        }
    }

    fun updateTargetValue(
        initialValue: T,
        targetValue: T,
        animationSpec: AnimationSpec2,
    ) {
        this.targetValue = targetValue
        this.animationSpec = animationSpec

        // The target and spec are stored above even when this returns early. The current
        // animationState keeps its old spec until the next restart.
        if (animationState.initialValue == initialValue && animationState.targetValue == targetValue) {
            // Safe guard for situations where old initialState and targetState equals new initialState and targetState
            return
        }

        updateAnimationTarget(initialValue)
    }

    /**
     * Sets the target value for this animation to animate to.
     *
     * @param targetValue the new target value to animate to
     * @param animationSpec the new animation spec that defines how to get to the new target
     */
    fun animateTo(targetValue: T, animationSpec: AnimationSpec2) {
        // An unchanged target is ignored unless the animation has finished, in which case it
        // restarts toward the same target.
        if (this@AnimationVariable.targetValue != targetValue || isFinished) {
            this@AnimationVariable.targetValue = targetValue
            this@AnimationVariable.animationSpec = animationSpec
            // Retargeting applies only when isRunning is false. isRunning is then set false
            // whatever its earlier value.
            updateAnimationTarget(isAnimationRetarget = !isRunning)
            isRunning = false
            // The start time is read after the state is rebuilt, so play time counts from this
            // call.
            startTimeNanos = animation.e_2.d()
            isFinished = false
        }
    }
}
