/*
 * Drives a selection from one drag gesture for the handle given by handleId. onSeek records where
 * the drag starts and either invokes g with the id or calls f_2 at that point. onProgress adds
 * each delta to accumulatedDrag and offers previousPosition plus that sum to the state's a method.
 * The sum is cleared and the position advanced only when the offer is accepted. onStart and
 * onCancel invoke the state's i callback only when g.a is true for this state and handle.
 */
package com.walletconnect

/**
 * Drag observer for selectable text: selects everything when the drag starts outside the text,
 * otherwise starts and updates the selection through the registrar.
 */
class SelectionHandleDragObserver(
    val layoutCoordinatesProvider: () -> LayoutCoords?,
    val selectionState: SelectionState2,
    val handleId: Long,
    val positionProvider: () -> PointerPosition,
) : PlaybackCallback {

    /**
     * Drag delta summed since the selection last moved. It resets to zero when a move is
     * accepted or a drag starts.
     */
    var accumulatedDrag: Long = OffsetValue.Unspecified

    override fun onStart() {
        if (androidx.compose.foundation.text.selection.g.a(selectionState, handleId)) {
            (selectionState as androidx.compose.foundation.text.selection.f).i?.invoke()
        }
    }

    override fun onResume() {}

    override fun onPause() {}

    /**
     * When coordinates exist but are detached, the method returns before recording the start
     * point. When they are null, only the final check runs, and accumulatedDrag resets only if g.a
     * holds.
     */
    override fun onSeek(startPoint: Long) {
        val layoutCords = layoutCoordinatesProvider()
        val id = handleId
        val state = selectionState
        if (layoutCords != null) {
            if (!layoutCords.isAttached) return
            val pointer = positionProvider()
            if (TimeCalc.isPointerSameHandle(pointer, startPoint, startPoint)) {
                (state as androidx.compose.foundation.text.selection.f).g?.invoke(id)
            } else {
                val adjustment = SelectionAdjustments.secondaryInstance
                val registrar = state as androidx.compose.foundation.text.selection.f
                registrar.f_2?.invoke(layoutCords, OffsetValue(startPoint), adjustment)
            }
            // Later steps measure from this start point.
            previousPosition = startPoint
        }
        if (!androidx.compose.foundation.text.selection.g.a(state, id)) {
            return
        }
        accumulatedDrag = 0L
    }

    /**
     * Example: previousPosition P and deltas d1 then d2 offer P+d1 and then P+d1+d2. Rejected
     * moves keep accumulating until one is accepted, and that accepted position becomes the new
     * base.
     */
    override fun onProgress(delta: Long) {
        val layoutCoordinates = layoutCoordinatesProvider() ?: return
        if (!layoutCoordinates.isAttached ||
            !androidx.compose.foundation.text.selection.g.a(selectionState, handleId)
        ) return

        val accumulatedDrag = OffsetValue.plus(accumulatedDrag, delta)
        this.accumulatedDrag = accumulatedDrag
        val newPosition = OffsetValue.plus(previousPosition, accumulatedDrag)

        // No move is offered while the pointer check treats the old and new positions as the same
        // handle.
        if (!TimeCalc.isPointerSameHandle(positionProvider(), previousPosition, newPosition)) {
            if ((selectionState as androidx.compose.foundation.text.selection.f).a(
                    layoutCoordinates,
                    newPosition,
                    previousPosition,
                    SelectionAdjustments.tertiaryInstance
                )
            ) {
                previousPosition = newPosition
                this.accumulatedDrag = 0L
            }
        }
    }

    override fun onCancel() {
        if (androidx.compose.foundation.text.selection.g.a(selectionState, handleId)) {
            (selectionState as androidx.compose.foundation.text.selection.f).i?.invoke()
        }
    }

    /**
     * Base point of the current step, set on seek and on each accepted move.
     */
    var previousPosition: Long = OffsetValue.Unspecified
}
