/*
 * Bundles one pager layout pass: the visible pages, sizes, viewport bounds, spacing and direction.
 * All other layout-result members are delegated to measureResult, so width and height come from
 * it.
 */
package com.walletconnect

import androidx.compose.foundation.gestures.Orientation

class PagerMeasureResult(
    override val visiblePagesInfo: List<PagerPage>,
    override val firstVisiblePage: Int,
    override val pageSize: Int,
    override val viewportStartOffset: Int,
    override val viewportEndOffset: Int,
    override val orientation: Orientation,
    val pageOffset: Int,
    val pageSpacing: Float,
    val firstPageOffset: PagerPage?,
    override val lastPageOffset: PagerPage?,
    val pageCount: Int,
    val reverseLayout: Boolean,
    val measureResult: LayoutMeasureResult
) : PagerInfo, LayoutMeasureResult by measureResult {

    /**
     * Packs the delegated width and height into one Long through SlotTableIndex.pack.
     */
    override val size: Long
        get() = SlotTableIndex.pack(width, height)

    /**
     * The scroll offset is the page offset negated, so pageOffset 40 reports -40.
     */
    override val scrollOffset: Int
        get() = -pageOffset
}
