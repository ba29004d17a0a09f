/*
 * Draws the wrapped content and then paints Android edge effects on top of it: the left, top,
 * right and bottom sides, in that order. Each side has a live effect and a negation effect. A
 * negation effect with a non-zero distance is drawn on the opposite side and then finished. The
 * live effect is drawn, and its pull distance is copied into the negation effect for the next
 * pass. The draw results are combined into one flag, and a true flag asks the overscroll effect to
 * redraw. Equality and hashing depend only on overscrollEffect.
 */
package com.walletconnect

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect

/**
 * A modifier that draws the overscroll effect on top of the content.
 *
 * @param overscrollEffect effect which manages the size, position and content of the overscroll
 * effect
 * @param inspectorInfo lambda to describe inspector info
 */
class DrawOverscrollModifier(
    val overscrollEffect: AndroidEdgeEffectOverscrollEffect,
    inspectorInfo: InspectorInfo.() -> Unit
) : DrawModifier, InspectorValueInfo(inspectorInfo) {
    /**
     * The receiver must really be a NodeDrawScope, because the cast throws otherwise; its inner
     * canvasDrawScope supplies the canvas that is drawn on.
     */
    override fun ContentDrawScope.draw() {
        val canvasDrawScope = this as NodeDrawScope

        // Content is drawn first, so the edge effects that follow are painted over it.
        canvasDrawScope.drawContent()

        with(overscrollEffect) {
            // If we don't have a size, don't attempt to perform any drawing
            if (!Sizes.isEmpty(containerSize)) {
                val composeCanvas = canvasDrawScope.canvasDrawScope.drawContext.canvas
                // Reading the signal makes this draw pass observe redraw requests
                redrawSignal.value
                // EdgeEffect draws on android.graphics.Canvas, so the Compose canvas must be an
                // AndroidCanvas so that its internal canvas can be taken.
                val canvas = (composeCanvas as AndroidCanvas).internalCanvas
                // Set when any live effect's draw call returns true, meaning it still has frames
                // to animate.
                var invalidate = false
                // Distance 0 means the negation effect holds no pull, so drawing it is skipped.
                if (EdgeEffectHelper.getDistance(leftEffectNegation) != 0f) {
                    canvasDrawScope.drawRight(leftEffectNegation, canvas)
                    leftEffectNegation.finish()
                }
                if (!leftEffect.isFinished) {
                    invalidate = canvasDrawScope.drawLeft(leftEffect, canvas) ||
                        invalidate
                    // The negation effect's pull is set to the current left distance, so the next
                    // pass sees a non-zero value and draws it.
                    EdgeEffectHelper.onPullDistance(leftEffectNegation, EdgeEffectHelper.getDistance(leftEffect))
                }
                if (EdgeEffectHelper.getDistance(topEffectNegation) != 0f) {
                    canvasDrawScope.drawBottom(topEffectNegation, canvas)
                    topEffectNegation.finish()
                }
                if (!topEffect.isFinished) {
                    // Save and restore keep the padding translation from affecting the right and
                    // bottom effects drawn later.
                    val restoreCount = canvas.save()
                    canvas.translate(0f, canvasDrawScope.toPx((overscrollConfig.drawPadding as PaddingValuesImpl).top))
                    val drawn = topEffect.draw(canvas)
                    canvas.restoreToCount(restoreCount)
                    invalidate = drawn || invalidate
                    EdgeEffectHelper.onPullDistance(topEffectNegation, EdgeEffectHelper.getDistance(topEffect))
                }

                if (EdgeEffectHelper.getDistance(rightEffectNegation) != 0f) {
                    canvasDrawScope.drawLeft(rightEffectNegation, canvas)
                    rightEffectNegation.finish()
                }
                if (!rightEffect.isFinished) {
                    invalidate = canvasDrawScope.drawRight(rightEffect, canvas) ||
                        invalidate
                    EdgeEffectHelper.onPullDistance(rightEffectNegation, EdgeEffectHelper.getDistance(rightEffect))
                }

                if (EdgeEffectHelper.getDistance(bottomEffectNegation) != 0f) {
                    // This save/restore pair also limits the translation to this one draw.
                    val restoreCount = canvas.save()
                    canvas.translate(0f, canvasDrawScope.toPx((overscrollConfig.drawPadding as PaddingValuesImpl).top))
                    bottomEffectNegation.draw(canvas)
                    canvas.restoreToCount(restoreCount)
                    bottomEffectNegation.finish()
                }
                if (!bottomEffect.isFinished) {
                    invalidate = canvasDrawScope.drawBottom(
                        bottomEffect,
                        canvas
                    ) || invalidate
                    EdgeEffectHelper.onPullDistance(bottomEffectNegation, EdgeEffectHelper.getDistance(bottomEffect))
                }
                // One invalidation covers all four sides, so frames keep coming while any effect
                // is still animating.
                if (invalidate) {
                    invalidateOverscroll()
                }
            }
        }
    }

    /**
     * Equality rests only on the effect instance, so two modifiers with different inspector
     * lambdas still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawOverscrollModifier) return false

        if (overscrollEffect != other.overscrollEffect) return false

        return true
    }

    override fun hashCode(): Int {
        return overscrollEffect.hashCode()
    }

    override fun toString(): String {
        return "DrawOverscrollModifier(overscrollEffect=$overscrollEffect)"
    }
}
