/*
 * Exposes a staggered grid state as a CounterSource. Count is the laid-out item count, and
 * isActive says whether any item is visible. The state property reads another state value as an
 * Int. reset calls k on the stored node h, and does nothing when h is null.
 */
package com.walletconnect

class StaggeredGridLayoutInfo(
    state: androidx.compose.foundation.lazy.staggeredgrid.d
) : CounterSource {

    @JvmField
    val gridState: androidx.compose.foundation.lazy.staggeredgrid.d = state

    override val count: Int
        get() = (gridState.d.value as GridLayoutInfo).itemCount()

    // The visible item is only read for its cast; the value is always 0.
    override val capacity: Int
        get() {
            kotlin.collections.e.Q((gridState.d.value as GridLayoutInfo).visibleItems()) as GridItemInfo as MeasuredGridItem
            return 0
        }

    override fun reset() {
        val node = gridState.h
        if (node != null) {
            (node as androidx.compose.ui.node.g).k()
        }
    }

    override val isActive: Boolean
        get() = ((gridState.d.value as GridLayoutInfo).visibleItems() as Collection<*>).isNotEmpty()

    /**
     * Any Number stored there is truncated toward zero by toInt.
     */
    override val state: Int
        get() = (gridState.a_3.value as Number).toInt()
}
