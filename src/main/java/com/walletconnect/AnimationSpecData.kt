package com.walletconnect

/**
 * Spring configuration that creates a [SpringAnimationState] for a value type.
 *
 * @param dampingRatio damping ratio
 * @param stiffness spring stiffness
 * @param anchorValue the anchor value
 */
class AnimationSpecData<T>(
    val dampingRatio: Float = 1f,
    val stiffness: Float = 1500f,
    val anchorValue: T? = null
) : AnimationSpec2<T> {
    /**
     * Two specs are equal only when damping, stiffness and anchor all match. hashCode uses the
     * same three fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnimationSpecData<*> &&
            other.dampingRatio == dampingRatio &&
            other.stiffness == stiffness &&
            other.anchorValue == anchorValue
    }

    override fun <V : AnimationVector> toAnimationState(converter: TwoWayConverter<T, V>):
            SpringAnimationState<T, V> {
        // A null anchor stays null and is never passed to the converter.
        return SpringAnimationState(
            dampingRatio,
            stiffness,
            anchorValue?.let { converter.convertToVector(it) }
        )
    }

    override fun hashCode(): Int {
        var result = (anchorValue?.hashCode() ?: 0) * 31
        result = (result + dampingRatio.hashCode()) * 31
        return stiffness.hashCode() + result
    }
}
