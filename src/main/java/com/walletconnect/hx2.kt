/*
 * A measure policy for a simple stack layout. Every child is measured with the same incoming
 * constraints, and the layout takes the largest width and the largest height found, each chosen on
 * its own. Zero and one child return early without building a list. Placement is left to the
 * lambda objects handed to layoutWith, which receive the measured placeables.
 */
package com.walletconnect

import androidx.compose.material.internal.`ExposedDropdownMenuPopupKt$SimpleStack$1$measure$1`
import androidx.compose.material.internal.`ExposedDropdownMenuPopupKt$SimpleStack$1$measure$2`
import androidx.compose.material.internal.`ExposedDropdownMenuPopupKt$SimpleStack$1$measure$3`

/**
 * Stacks all children on top of each other, sized to the largest child.
 */
class SimpleStackMeasurePolicy : LayoutMeasurePolicy {

    override fun measure(scope: LayoutScope, measurables: List<*>, constraints: Long): LayoutResult {
        val size = measurables.size
        // With no children, the result is a 0 by 0 layout with nothing to place.
        if (size == 0) {
            return LayoutScope.layoutWith(scope, 0, 0, `ExposedDropdownMenuPopupKt$SimpleStack$1$measure$1`.INSTANCE)
        }
        // A single child sets the layout size directly from its own measured width and height.
        if (size == 1) {
            val placeable = (measurables[0] as LayoutMeasurable).measure(constraints)
            return LayoutScope.layoutWith(
                scope,
                placeable.width,
                placeable.height,
                `ExposedDropdownMenuPopupKt$SimpleStack$1$measure$2`(placeable)
            )
        }
        // Every child is measured before any size is compared, so all placeables exist for the
        // placement step.
        val placeables = ArrayList<Any?>(measurables.size)
        val count = measurables.size
        for (i in 0 until count) {
            placeables.add((measurables[i] as LayoutMeasurable).measure(constraints))
        }
        val lastIndex = ListUtils.lastIndex(placeables)
        var width = 0
        var height = 0
        // size is at least 2 here, so the loop visits every placeable. For example, children of
        // 40x10 and 20x30 give a 40x30 layout, though neither child is that size.
        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                val placeable = placeables[index] as MeasuredItem
                width = Math.max(width, placeable.width)
                height = Math.max(height, placeable.height)
                if (index == lastIndex) {
                    break
                }
                index++
            }
        }
        return LayoutScope.layoutWith(
            scope,
            width,
            height,
            `ExposedDropdownMenuPopupKt$SimpleStack$1$measure$3`(placeables)
        )
    }

    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    companion object {
        @JvmField
        val INSTANCE = SimpleStackMeasurePolicy()
    }
}
