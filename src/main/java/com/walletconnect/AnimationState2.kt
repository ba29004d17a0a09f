/*
 * Holds an animation's current value in observable state, with its velocity kept as a vector
 * through the type converter and plain fields for frame and finish times and a running flag.
 */
package com.walletconnect

class AnimationState2 constructor(
    val typeConverter: TwoWayConverter<Any?, AnimationVector>,
    initialValue: Any?,
    initialVelocityVector: AnimationVector? = null,
    var lastFrameTimeNanos: Long = Long.MIN_VALUE,
    var finishedTimeNanos: Long = Long.MIN_VALUE,
    var isRunning: Boolean = false,
) : AnimationStateHolder {
    val valueState = ComposeState.createMutableState(initialValue)

    /**
     * Uses a copy of a given velocity; without one, it derives the vector from the initial value
     * through the converter.
     */
    var velocityVector: AnimationVector =
        initialVelocityVector?.let { AnimationUtils2.copyVector(it) }
            ?: AnimationUtils2.convertToVector(typeConverter, initialValue)
    override val value: Any?
        get() = valueState.value

    /**
     * The cast means any converter that is not a FunctionTwoWayConverter throws ClassCastException
     * here and in toString.
     */
    fun getVelocity(): Any? =
        (typeConverter as FunctionTwoWayConverter<Any?, AnimationVector>).fromVector.invoke(velocityVector)

    override fun toString(): String {
        return "AnimationState(value=$value, velocity=${getVelocity()}, isRunning=$isRunning" +
            ", lastFrameTimeNanos=$lastFrameTimeNanos, finishedTimeNanos=$finishedTimeNanos" +
            ")"
    }
}
