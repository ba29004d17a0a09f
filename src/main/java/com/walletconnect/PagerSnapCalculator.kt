/*
 * Computes how far a pager should scroll to settle on a page. It finds the nearest page distance
 * on each side of the snap position, then picks a side from the fling direction, or, with zero
 * velocity, from the drag fraction measured against snapThreshold.
 */
package com.walletconnect

import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs
import kotlin.math.sign

class PagerSnapCalculator(
    val snapThreshold: Float,
    val snapPosition: SnapPositionProvider,
    val pageLayoutInfo: PageInfoProvider,
    val pagerState: PagerState
) {

    val layoutInfo: PagerLayoutInfo
        get() = pagerState.m()

    fun Density.calculateSnapOffset(velocity: Float): Float {
        var lowerBound = Float.NEGATIVE_INFINITY
        var upperBound = Float.POSITIVE_INFINITY

        layoutInfo.visiblePagesInfo.forEach { page ->
            // Layout values are read for each page; only the page offset feeds the distance
            ChangedFlagsKt.mainAxisViewportSize(layoutInfo)
            layoutInfo.viewportSize
            layoutInfo.beforeContentPadding
            layoutInfo.pageSize
            val targetOffset = distanceToSnapPosition(
                this@calculateSnapOffset,
                page.offset,
                androidx.compose.foundation.pager.e.d
            )

            // Example: page distances of -120, 40 and 300 give lowerBound -120 and upperBound 40,
            // so a positive velocity returns 40.
            if (targetOffset <= 0 && targetOffset > lowerBound) {
                lowerBound = targetOffset
            }

            if (targetOffset >= 0 && targetOffset < upperBound) {
                upperBound = targetOffset
            }
        }

        val isSwipingToTheRight = PagerOffsets.currentPageOffset(pagerState) < 0f
        val position = PagerOffsets.currentPageOffset(pagerState) / layoutInfo.pageSize
        val decimals = position - position.toInt()

        fun anchorV1() = if (abs(decimals) > snapThreshold) isSwipingToTheRight else isSwipingToTheRight.not()

        // With zero velocity and snapThreshold 0.5, an offset of -30 on a 100-wide page gives
        // decimals -0.3, which is under the threshold, so anchorV1 is false and lowerBound wins. A
        // NaN velocity falls through to else.
        val result = when (sign(velocity)) {
            0f -> if (anchorV1()) upperBound else lowerBound
            1f -> upperBound
            -1f -> lowerBound

            else -> 0f
        }

        return if (result == Float.POSITIVE_INFINITY || result == Float.NEGATIVE_INFINITY) {
            // No page was found on that side, so there is no offset to snap to
            0f
        } else {
            result
        }

    }
}
