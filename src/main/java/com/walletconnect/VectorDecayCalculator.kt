/*
 * Both result vectors are created on the first call from initialValue.newInstance() and then
 * reused, so each call overwrites the vector it returned last time. Their size is fixed by the
 * first initialValue, and each component is worked out on its own by the shared decaySpec.
 */
package com.walletconnect

/**
 * Computes the per-component target and velocity vectors of a decay animation from a float decay spec.
 */
class VectorDecayCalculator(floatDecaySpec: FloatDecaySpec) {
    lateinit var valueVector: FloatVector
    lateinit var velocityVector: FloatVector
    lateinit var targetVector: FloatVector
    val decaySpec: FloatDecaySpec = floatDecaySpec
    val startValue: Float

    init {
        floatDecaySpec.getThreshold()
        startValue = 0f
    }

    fun getTargetVector(
        initialValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        // This is built only once; later calls write into the same object rather than allocating a
        // new one.
        if (!::targetVector.isInitialized) {
            targetVector = initialValue.newInstance()
        }
        // The loop runs over the stored vector's size, so later inputs need at least that many
        // components.
        val size = targetVector.size()
        for (i in 0 until size) {
            targetVector.set(
                decaySpec.getTargetValue(
                    initialValue[i],
                    initialVelocity[i]
                ), i
            )
        }
        return targetVector
    }

    /**
     * Each component's velocity depends only on playTime and that component's initial velocity.
     */
    fun getVelocityAtTime(
        playTime: Long,
        initialValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.newInstance()
        }
        val size = velocityVector.size()
        for (i in 0 until size) {
            initialValue[i]
            velocityVector.set(
                decaySpec.getVelocity(
                    playTime, initialVelocity[i]
                ), i
            )
        }
        return velocityVector
    }
}
