/*
 * Builds measure results: layout is layoutWithAlignmentLines with an empty alignment-line map, and
 * that wraps the size, lines, this scope and the placement block in a MeasureResultImpl.
 */
package com.walletconnect

interface MeasureLayoutScope : LayoutDirectionHolder {
    fun layout(
        width: Int,
        height: Int,
        placementBlock: Placeable.PlacementScope1?.() -> Unit
    ): MeasureResult = layoutWithAlignmentLines(
        width,
        height,
        emptyMap<AlignmentLine<*>?, Any?>(),
        placementBlock
    )

    fun layoutWithAlignmentLines(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine<*>?, Any?>,
        placementBlock: Placeable.PlacementScope1?.() -> Unit
    ): MeasureResult {
        return MeasureResultImpl(
            width,
            height,
            alignmentLines,
            this,
            placementBlock
        )
    }
}
