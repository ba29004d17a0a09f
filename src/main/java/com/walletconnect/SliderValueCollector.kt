/*
 * Settles a swipeable slider each time a new map of anchors arrives, mapping offset to state. It
 * computes the target anchor from the current offset, the anchor of the current state and the
 * thresholds, passing step in the velocity position. It then animates to that anchor's state if
 * confirmStateChange accepts it, otherwise back to the current anchor.
 */
package com.walletconnect

import androidx.compose.material.SwipeableState
import androidx.compose.material.computeTarget
import androidx.compose.material.getOffset
import kotlinx.coroutines.flow.FlowCollector

class SliderValueCollector (
    private val sliderState: SwipeableState<Any?>,
    private val step: Float
) : FlowCollector<Any> {
    override suspend fun emit(values: Any) {
        val dragValue = values as Map<Float, Any?>
        // The current state must appear among the map's values, or the non-null assertion throws.
        val cur = dragValue.getOffset(sliderState.currentValue)!!

        val nearestValue = computeTarget(
            sliderState.offset.value,
            cur,
            dragValue.keys,
            sliderState.thresholds,
            step,
            sliderState.velocityThreshold
        )
        val stepState = dragValue[nearestValue]
        if (stepState != null && sliderState.confirmStateChange.invoke(stepState)) {
            sliderState.animateTo(stepState)
        } else {
            // This runs both when the target offset has no state and when confirmStateChange
            // rejects the change, so the slider snaps back to its current anchor.
            sliderState.animateInternalToOffset(cur, sliderState.animationSpec)
        }
    }
}
