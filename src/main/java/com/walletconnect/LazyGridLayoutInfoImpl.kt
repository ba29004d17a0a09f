/*
 * Adapts a lazy grid state to CounterSource by reading its current layout info: the total item
 * count, the index of one visible item as the row count, and whether any item is visible.
 * removeChildComponent does nothing until the state holds a remeasurement object.
 */
package com.walletconnect

class LazyGridLayoutInfoImpl(val state: androidx.compose.foundation.lazy.grid.d) : CounterSource {
    override fun getCount(): Int {
        return (state.b.value as GridLayoutInfo).totalItemsCount()
    }

    override fun getRowCount(): Int {
        return (kotlin.collections.e.Q((state.b.value as GridLayoutInfo).visibleItems()) as GridItemInfo).index
    }

    override fun removeChildComponent() {
        val remeasurement = state.l
        if (remeasurement != null) {
            (remeasurement as androidx.compose.ui.node.g).k()
        }
    }

    override fun isActive(): Boolean {
        return (state.b.value as GridLayoutInfo).visibleItems().isNotEmpty()
    }

    override fun getState(): Int {
        return state.a_3.a()
    }
}
