/*
 * Stacks children on top of each other. Every child is measured with the same constraints, and the
 * layout takes the largest width and the largest height among them. Each child is then placed at
 * the top-left origin, in list order.
 */
package com.walletconnect

import kotlin.math.max

internal object SimpleStackMeasurePolicy : IntrinsicMeasurePolicy {
    override fun MeasureLayoutScope.measure(
        measurables: List<LayoutMeasurable>,
        constraints: Long
    ): LayoutResult {
        // With no children the layout is 0×0, and a single child gives the layout its own size.
        return when (measurables.size) {
            0 -> layout(0, 0) { }
            1 -> {
                val placeable = measurables[0].measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }

            else -> {
                val placeables = ArrayList<MeasuredItem>(measurables.size)
                for (i in measurables.indices) {
                    placeables.add(measurables[i].measure(constraints))
                }
                // Width and height are maxed separately, so children of 40×10 and 20×30 give a
                // 40×30 layout.
                var width = 0
                var height = 0
                val lastIndex = ListUtils2.lastIndex(placeables)
                if (lastIndex >= 0)
                    for (i in 0..lastIndex) {
                        val placeable = placeables[i]
                        width = max(width, placeable.width)
                        height = max(height, placeable.height)
                    }
                layout(width, height) {
                    placeables.forEach { placeable ->
                        placeable.place(0, 0)
                    }
                }
            }
        }
    }
}
