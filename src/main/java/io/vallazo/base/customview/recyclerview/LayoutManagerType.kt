/*
 * Lists two layout manager kinds, grid and linear.
 */
package io.vallazo.base.customview.recyclerview

enum class LayoutManagerType {
    GRID_LAYOUT_MANAGER,
    LINEAR_LAYOUT_MANAGER
}
