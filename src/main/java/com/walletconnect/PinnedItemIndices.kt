/*
 * Works out which item indices a lazy layout should keep beyond its visible area. Pinned items are
 * relocated by key and added first unless they already fall inside the beyond-bounds range or lie
 * outside the item count; then every index of that range follows. The range spans the smallest
 * interval start to the largest interval end, cut at the last item.
 */
package com.walletconnect

import java.util.ArrayList

internal abstract class PinnedItemIndices {

    public companion object {
        @JvmStatic
        public fun getBeyondBoundsPinnedIndices(
            lazyLayoutItemProvider: LazyItemProvider,
            pinnedItemList: PinnedItemList,
            beyondBoundsInfo: MultiRoleWrapper,
        ): List<Int> {
            // With no beyond-bounds intervals and no pinned items there is nothing to keep.
            if (!(beyondBoundsInfo.target as IntervalVector).isNotEmpty() && pinnedItemList.isEmpty()) {
                return emptyList()
            }
            val list = ArrayList<Int>()
            val range: IntRange
            if ((beyondBoundsInfo.target as IntervalVector).isNotEmpty()) {
                // Smallest start among the beyond-bounds intervals
                val starts = beyondBoundsInfo.target as IntervalVector
                if (starts.isEmpty()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                var startIndex = (starts.content[0] as BoundsInterval).start
                for (i in 0 until starts.size) {
                    val start = (starts.content[i] as BoundsInterval).start
                    if (start < startIndex) {
                        startIndex = start
                    }
                }
                // A negative start throws IllegalArgumentException.
                require(startIndex >= 0)
                // Largest end among the beyond-bounds intervals
                val ends = beyondBoundsInfo.target as IntervalVector
                if (ends.isEmpty()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                var endIndex = (ends.content[0] as BoundsInterval).end
                for (i in 0 until ends.size) {
                    val end = (ends.content[i] as BoundsInterval).end
                    if (end > endIndex) {
                        endIndex = end
                    }
                }
                // Intervals [2,5] and [8,12] with 10 items give the range 2..9.
                range = IntRange(startIndex, minOf(endIndex, lazyLayoutItemProvider.itemCount() - 1))
            } else {
                range = IntRange.EMPTY
            }
            val size = pinnedItemList.size
            for (i in 0 until size) {
                val item = pinnedItemList[i]
                // Looks the item up by key, passing its last known index, so a moved item gets its
                // current position.
                val itemIndex = ItemProviderUtils.findIndexByKey(lazyLayoutItemProvider, item.key, item.index.intValue())
                // Skipping indices inside the range keeps the list free of duplicates with the
                // range added below; indices outside 0 until itemCount are dropped.
                if (itemIndex in range || itemIndex !in 0 until lazyLayoutItemProvider.itemCount()) continue
                list.add(itemIndex)
            }
            // Range indices come after the pinned ones, in ascending order.
            for (index in range) {
                list.add(index)
            }
            return list
        }

    }
}
