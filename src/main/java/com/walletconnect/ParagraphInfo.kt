/*
 * Records where one paragraph sits in the whole text, as global character and line ranges plus its
 * vertical extent.
 */
package com.walletconnect

/**
 * Placement of one paragraph within a multi-paragraph text.
 */
internal data class ParagraphInfo(
    val paragraph: androidx.compose.ui.text.a,
    val startIndex: Int,
    val endIndex: Int,
    val startLineIndex: Int,
    val endLineIndex: Int,
    val top: Float,
    val bottom: Float
) {
    /**
     * Builds an offset with x 0 and y top, then applies it to the receiver through e.
     */
    fun eb7.offsetVertically(): eb7 {
        val descendentOffset = bt1.a(0f, top)
        return e(descendentOffset)
    }

    /**
     * Clamps before subtracting: with startIndex 10 and endIndex 20, a global index of 25 gives
     * 10, 5 gives 0, and 14 gives 4.
     */
    fun toLocalIndex(globalIndex: Int) = globalIndex.coerceIn(
        minimumValue = startIndex,
        maximumValue = endIndex
    ) - startIndex
}
