/*
 * Measures lazy-list items on demand inside a subcompose scope and memoizes the placeables per
 * index. Every density, unit and layout call is forwarded to that same scope. measureItem gets the
 * key and content type from the item provider and builds the item's content through
 * itemContentFactory. It then subcomposes that content under the key and measures each resulting
 * measurable.
 */
package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection

class LazyItemMeasurer(
    val itemContentFactory: androidx.compose.foundation.lazy.layout.f,
    val subcomposeMeasureScope: SubcomposeScope
) : LazyMeasureScope, MeasureLayoutScope {

    /**
     * Read once at construction and cast to LazyItemProvider, so a factory that returns another
     * type makes the measurer fail when it is created.
     */
    val itemProvider = itemContentFactory.b() as LazyItemProvider

    // index -> measured placeables
    val placeablesCache = HashMap<Int, List<*>>()

    /**
     * The cache key is the index alone, so a second call with the same index returns the first
     * list even when constraints differ. Only a cache miss composes and measures.
     */
    fun measureItem(
        index: Int,
        constraints: Long
    ): List<*> = placeablesCache.getOrPut(index) {
        with(itemProvider) {
            val key = getKey(index)
            val contentType = getContentType(index)
            val itemContent = itemContentFactory.a(index, key, contentType)
            // The provider's key is passed as the subcompose slot id. The list holds one measured
            // result per measurable, in the order subcompose returned them.
            subcomposeMeasureScope.subcompose(key, itemContent).map { measurable ->
                measurable.measure(constraints)
            }
        }
    }

    /**
     * Each override below forwards unchanged to subcomposeMeasureScope, so conversions and layout
     * results match the scope the items are composed in.
     */
    override fun getFontScale(): Float = subcomposeMeasureScope.getFontScale()
    override fun getDensity(): Float = subcomposeMeasureScope.density
    override fun getLayoutDirection(): LayoutDirection = subcomposeMeasureScope.layoutDirection
    override fun toDp(px: Float): Float = subcomposeMeasureScope.toDp(px)
    override fun toDp(px: Int): Float = subcomposeMeasureScope.toDp(px)
    override fun toDpSize(size: Long): Long = subcomposeMeasureScope.toDpSize(size)
    override fun toPx(dp: Float): Float = subcomposeMeasureScope.toPx(dp)
    override fun toPx(sp: Long): Float = subcomposeMeasureScope.toPx(sp)
    override fun toSize(size: Long): Long = subcomposeMeasureScope.toSize(size)
    override fun roundToPx(sp: Float): Int = subcomposeMeasureScope.roundToPx(sp)
    override fun roundToPx(sp: Long): Int = subcomposeMeasureScope.roundToPx(sp)
    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<Any, Int>,
        placementBlock: Function1<Any?, Unit>
    ): LayoutResult = subcomposeMeasureScope.layout(width, height, alignmentLines, placementBlock)
}
