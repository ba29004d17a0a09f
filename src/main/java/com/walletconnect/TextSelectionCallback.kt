/*
 * Moves a text selection handle for one of two selection managers. Kind 0 casts target to one
 * manager type, and any other kind casts it to another; isStartHandle says which handle moves.
 * onSeek records where the handle starts, onProgress adds each delta p0 and updates the selection,
 * and onStart, onPause and onCancel null the handle values. In kind 0, onProgress reads the
 * PointOffset values that onSeek stores in k and l, so onSeek must run first.
 */
package com.walletconnect

import androidx.compose.foundation.text.Handle
import androidx.compose.ui.platform.TextToolbarStatus

class TextSelectionCallback(
    val isStartHandle: Boolean,
    val kind: Int,
    val target: Any,
) : PlaybackCallback {

    /**
     * The two kinds reset in different ways. In the other kind, m() runs only when the toolbar
     * status is Hidden; a null toolbar gives a null status, so m() is skipped.
     */
    override fun onStart() {
        when (kind) {
            0 -> {
                val manager = target as androidx.compose.foundation.text.selection.e
                manager.k()
                manager.j(null)
                manager.i(null)
            }
            else -> {
                val manager = target as androidx.compose.foundation.text.selection.i
                androidx.compose.foundation.text.selection.i.a(manager, null)
                manager.o.value = null
                val textState = manager.d_2
                if (textState != null) {
                    textState.k = true
                }
                val toolbar = manager.g
                val status: TextToolbarStatus? = if (toolbar != null) (toolbar as androidx.compose.ui.platform.g).d else null
                if (status == TextToolbarStatus.Hidden) {
                    manager.m()
                }
            }
        }
    }

    /**
     * Kind 0 requires a current selection, plus a selectable with layout coordinates for the
     * chosen handle; the !! checks throw NullPointerException otherwise. It stores the handle's
     * local position in k and resets l to zero, ready for onProgress.
     */
    override fun onSeek(p0: Long) {
        when (kind) {
            0 -> {
                val manager = target as androidx.compose.foundation.text.selection.e
                manager.f()
                val selection: SelectionRange = manager.e()!!
                val registrar = manager.a
                val startSelectable = registrar.c.get(selection.start.selectableId) as SelectableItem?
                val endSelectable = registrar.c.get(selection.end.selectableId) as SelectableItem?
                var coordinates: LayoutCoords? = null
                if (isStartHandle) {
                    if (startSelectable != null) {
                        coordinates = (startSelectable as SelectionDelegate).layoutCoordinates()
                    }
                    // Only the selectable of the chosen handle has to exist; the other one may be
                    // absent.
                    coordinates!!
                } else {
                    if (endSelectable != null) {
                        coordinates = (endSelectable as SelectionDelegate).layoutCoordinates()
                    }
                    coordinates!!
                }
                val handlePosition: Long
                if (isStartHandle) {
                    handlePosition = (startSelectable!! as SelectionDelegate).handlePosition(selection, true)
                } else {
                    handlePosition = (endSelectable!! as SelectionDelegate).handlePosition(selection, false)
                }
                val adjusted: Long = HandleOffsets.adjust(handlePosition)
                val localPosition: Long = manager.h().localPosition(coordinates, adjusted)
                manager.k.value = PointOffset(localPosition)
                manager.l.value = PointOffset(PointOffset.zero)
            }
            else -> {
                val manager = target as androidx.compose.foundation.text.selection.i
                // The other kind starts from the manager's own handle position. It stores that
                // position in both k and o and resets the summed delta m to zero.
                val position: Long = HandleOffsets.adjust(manager.h(isStartHandle))
                manager.k = position
                manager.o.value = PointOffset(position)
                manager.m = PointOffset.zero
                manager.n.value = if (isStartHandle) Handle.SelectionStart else Handle.SelectionEnd
                val textState = manager.d_2
                if (textState != null) {
                    textState.k = false
                }
            }
        }
    }

    /**
     * Unlike onCancel, kind 0 here skips the k() call and only nulls the two handle values.
     */
    override fun onPause() {
        when (kind) {
            0 -> {
                val manager = target as androidx.compose.foundation.text.selection.e
                manager.j(null)
                manager.i(null)
            }
            else -> {
                val manager = target as androidx.compose.foundation.text.selection.i
                androidx.compose.foundation.text.selection.i.a(manager, null)
                manager.o.value = null
            }
        }
    }

    /**
     * Kind 0 checks each step for null and does nothing if the selection, the selectable or the
     * coordinates are missing, unlike the !! checks in onSeek.
     */
    override fun onResume() {
        when (kind) {
            0 -> {
                val manager = target as androidx.compose.foundation.text.selection.e
                val selection: SelectionRange? = manager.e()
                if (selection != null) {
                    val selectable = manager.c(if (isStartHandle) selection.start else selection.end)
                    if (selectable != null) {
                        val delegate = selectable as SelectionDelegate
                        val coordinates: LayoutCoords? = delegate.layoutCoordinates()
                        if (coordinates != null) {
                            val adjusted: Long = HandleOffsets.adjust(delegate.handlePosition(selection, isStartHandle))
                            val localPosition: Long = manager.h().localPosition(coordinates, adjusted)
                            manager.i(PointOffset(localPosition))
                            manager.j(if (isStartHandle) Handle.SelectionStart else Handle.SelectionEnd)
                        }
                    }
                }
            }
            else -> {
                val manager = target as androidx.compose.foundation.text.selection.i
                // Passes the handle to i.a and sets o to the handle's adjusted position, the
                // opposite of the nulls written in onPause.
                androidx.compose.foundation.text.selection.i.a(manager, if (isStartHandle) Handle.SelectionStart else Handle.SelectionEnd)
                val adjusted: Long = HandleOffsets.adjust(manager.h(isStartHandle))
                manager.o.value = PointOffset(adjusted)
            }
        }
    }

    override fun onProgress(p0: Long) {
        when (kind) {
            0 -> {
                val manager = target as androidx.compose.foundation.text.selection.e
                // Kind 0 keeps a pending delta in l: p0 is added to it, and the new position k + l
                // is stored in k, with l reset to zero, only when manager.n returns true.
                // Otherwise the delta keeps growing across later calls.
                val dragTotal: Long = PointOffset.add((manager.l.value as PointOffset).packedValue, p0)
                val dragDelta = manager.l
                dragDelta.value = PointOffset(dragTotal)
                val dragStart = manager.k
                val newPosition: Long = PointOffset.add((dragStart.value as PointOffset).packedValue, (dragDelta.value as PointOffset).packedValue)
                val currentPosition: Long = (dragStart.value as PointOffset).packedValue
                if (manager.n(PointOffset(newPosition), PointOffset(currentPosition), isStartHandle, SelectionAdjustments.handleAdjustment)) {
                    dragStart.value = PointOffset(newPosition)
                    dragDelta.value = PointOffset(PointOffset.zero)
                }
            }
            else -> {
                val manager = target as androidx.compose.foundation.text.selection.i
                // The other kind adds p0 to m and places the handle at k + m, which is the start
                // point from onSeek plus every delta since.
                manager.m = PointOffset.add(manager.m, p0)
                val textState = manager.d_2
                if (textState != null) {
                    val layoutHolder: TextLayoutHolder? = textState.c()
                    if (layoutHolder != null) {
                        val layout: TextLayoutData? = layoutHolder.layoutResult
                        if (layout != null) {
                            val isStart = isStartHandle
                            val position: Long = PointOffset.add(manager.k, manager.m)
                            val dragPosition = manager.o
                            dragPosition.value = PointOffset(position)
                            val startOffset: Int
                            // The moved handle takes its offset from the layout at the new
                            // position. The other end keeps the offset of the current selection,
                            // mapped through manager.b.toTransformed.
                            if (isStart) {
                                val value = (dragPosition.value as PointOffset?)!!
                                startOffset = layout.offsetForPosition(value.packedValue)
                            } else {
                                val range: Long = manager.i().selection
                                // The upper 32 bits of the packed selection range are the start
                                // offset; for example, (5 shl 32) or 9 gives 5.
                                startOffset = manager.b.toTransformed((range shr 32).toInt())
                            }
                            val endOffset: Int
                            if (isStart) {
                                endOffset = manager.b.toTransformed(TextRanges.end(manager.i().selection))
                            } else {
                                val value = (dragPosition.value as PointOffset?)!!
                                endOffset = layout.offsetForPosition(value.packedValue)
                            }
                            androidx.compose.foundation.text.selection.i.b(manager, manager.i(), startOffset, endOffset, isStart, SelectionAdjustments.textFieldAdjustment)
                        }
                    }
                }
                // Reset after the update, whether or not a text layout was available.
                val textStateAfter = manager.d_2
                if (textStateAfter != null) {
                    textStateAfter.k = false
                }
            }
        }
    }

    /**
     * Kind 0 does the same reset as onStart; the other kind does nothing.
     */
    override fun onCancel() {
        when (kind) {
            0 -> {
                val manager = target as androidx.compose.foundation.text.selection.e
                manager.k()
                manager.j(null)
                manager.i(null)
            }
            else ->  return
        }
    }

}
