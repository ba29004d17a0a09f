package com.walletconnect

import androidx.compose.foundation.text.selection.HandleReferencePoint
import androidx.compose.ui.unit.LayoutDirection

/**
 * Position provider for selection handles
 *
 * @param handleReferencePoint The reference point for the handle
 * @param handlesOffset The offset to the handle for initial positioning
 */
internal class HandlePositionProvider(
    val handleReferencePoint: HandleReferencePoint,
    val handlesOffset: Long
) : PopupPositioner {
    override fun calculatePosition(
        anchorBounds: IntBounds,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long
    ): Long {
        // The upper 32 bits of a packed offset hold x and the lower bits hold y. Offset (10, 20)
        // with anchor left 100, top 50 gives (110, 70).
        val offsetX = anchorBounds.left + (handlesOffset shr 32).toInt()
        val offsetY = IntOffsetValues.getY(handlesOffset) + anchorBounds.top

        // 0: popup starts at the offset, 1: popup ends at it, 2: popup is centered on it
        return when (handleReferencePoint.ordinal) {
            0 -> IntOffsets.pack(offsetX, offsetY)
            1 ->
                IntOffsets.pack(
                    offsetX - (popupContentSize shr 32).toInt(),
                    offsetY
                )
            // Integer division, so a popup 101 wide shifts left by 50, not 50.5.
            2 ->
                IntOffsets.pack(
                    offsetX - (popupContentSize shr 32).toInt() / 2,
                    offsetY
                )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
