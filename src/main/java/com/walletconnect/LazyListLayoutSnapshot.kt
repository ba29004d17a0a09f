/*
 * Holds one measured layout of a lazy list and exposes the viewport offsets, visible items, item
 * count and end padding through the z45 overrides; every xo5 member not overridden here is
 * delegated to measureResult.
 */
package com.walletconnect

import androidx.compose.foundation.gestures.Orientation

internal class LazyListLayoutSnapshot(
    val config: LazyListMeasureConfig,
    val firstIndex: Int,
    val canScrollForward: Boolean,
    val firstItemOffset: Float,
    measureResult: xo5,
    val visibleItemsInfo: List<*>,
    val totalItemsCount: Int,
    val viewportEndOffset: Int,
    orientation: Orientation,
    val viewportStartOffset: Int,
    val afterContentPadding: Int
) : z45, xo5 by measureResult {

    override fun a(): Int = viewportEndOffset

    override fun b(): List<*> = visibleItemsInfo

    override fun c(): Int = viewportStartOffset

    override fun g(): Int = totalItemsCount

    override fun h(): Int = afterContentPadding
}
