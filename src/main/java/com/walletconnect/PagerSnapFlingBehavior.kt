/*
 * Supplies the approach step of pager snapping. It aims one page size past the current offset in
 * the fling direction and hands the motion to b.b together with a fresh animation state. With
 * offset -30, velocity 1200 and a page size of 1000, the target is +1030. A velocity of 0 makes
 * the target 0.
 */
package com.walletconnect

class PagerSnapFlingBehavior(
    val lowVelocityAnimationSpec: SnapAnimationSpec,
    val layoutInfoProvider: PagerSnapCalculator,
    val density: DisplayDensity
) : SnapApproachAnimation<Float> {

    override suspend fun approach(
        scope: SnapScrollScope,
        offset: Float,
        velocity: Float,
        resultConsumer: (Float) -> Unit
    ): SnapAnimationResult {
        // The animation starts at value 0 with the fling velocity.
        val animationState = AnimationStates.create(0.0f, velocity, 28)
        val distance = Math.abs(offset)
        // target lies one page size beyond the current offset, in the direction of the velocity
        val upperBound = layoutInfoProvider.layoutInfo.pageSize + distance
        return androidx.compose.foundation.gestures.snapping.b.b(
            scope,
            Math.signum(velocity) * upperBound,
            offset,
            animationState,
            lowVelocityAnimationSpec,
            resultConsumer
        )
    }
}
