// The pointer-event types, the view's position calculator and the raw-offset helper are internal in
// the served Compose UI; the tracker builds them as Compose's own motion-event adapter does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.os.Build
import android.util.SparseBooleanArray
import android.util.SparseLongArray
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.MotionEventHelper
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputEvent
import androidx.compose.ui.input.pointer.PointerInputEventData
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.platform.AndroidComposeView
import java.io.Serializable
import org.json.JSONObject

/**
 * Converts [MotionEvent]s into pointer changes. When built from a [JSONObject], the same fields
 * hold a pricing phase instead.
 */
class PointerTracker {
    /**
     * toolType and source start at -1, so the first single-pointer event always counts as a
     * change.
     */
    constructor() {
        pointerSequences = SparseLongArray()
        pressedPointers = SparseBooleanArray()
        pointerChanges = ArrayList<PointerInputEventData>()
        toolType = -1
        source = -1
    }

    /**
     * Maps Android pointer ids to stable sequential ids.
     */
    @JvmField
    val pointerSequences: Any

    /**
     * Gives each new pointer a stable sequential ID.
     */
    @JvmField
    var nextSequence: Long = 0

    /**
     * A change of tool type or source resets the tracked pointers.
     */
    @JvmField
    var toolType: Int
    @JvmField
    var source: Int

    /**
     * These fields end up holding strings rather than sparse arrays and a list, so
     * toPointerInputEvent fails its casts on an instance built this way.
     */
    constructor(json: JSONObject) {
        pointerChanges = json.optString("billingPeriod")
        pressedPointers = json.optString("priceCurrencyCode")
        pointerSequences = json.optString("formattedPrice")
        nextSequence = json.optLong("priceAmountMicros")
        source = json.optInt("recurrenceMode")
        toolType = json.optInt("billingCycleCount")
    }
    /**
     * Pointers that are reported as previously pressed.
     */
    @JvmField
    val pressedPointers: Any

    // reuse the list to avoid allocations
    @JvmField
    val pointerChanges: Serializable

    @Suppress("UNCHECKED_CAST")
    fun toPointerInputEvent(motionEvent: MotionEvent, positionCalculator: PositionCalculator): PointerInputEvent? {
        val actionMasked = motionEvent.actionMasked
        val sequences = pointerSequences as SparseLongArray
        val pressed = pressedPointers as SparseBooleanArray
        // A cancel drops every mapping and pressed flag and produces no event.
        if (actionMasked == MotionEvent.ACTION_CANCEL) {
            sequences.clear()
            pressed.clear()
            return null
        }

        // Tool type and source are only compared when one pointer is present. A change clears both
        // maps so old ids don't keep their sequences.
        if (motionEvent.pointerCount == 1) {
            val thisToolType = motionEvent.getToolType(0)
            val thisSource = motionEvent.source
            if (thisToolType != toolType || thisSource != source) {
                toolType = thisToolType
                source = thisSource
                pressed.clear()
                sequences.clear()
            }
        }

        when (motionEvent.actionMasked) {

            // find incremented pointers and add them to map
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
                val index = motionEvent.actionIndex
                val id = motionEvent.getPointerId(index)

                // An id that is already mapped keeps its sequence. A mouse pointer is flagged as
                // pressed when it goes down.
                if (sequences.indexOfKey(id) < 0) {
                    sequences.put(id, nextSequence++)
                    if (motionEvent.getToolType(index) == MotionEvent.TOOL_TYPE_MOUSE) {
                        pressed.put(id, true)
                    }
                }
            }

            MotionEvent.ACTION_HOVER_ENTER -> {
                val id: Int = motionEvent.getPointerId(0)
                if (sequences.indexOfKey(id) < 0) {
                    sequences.put(id, nextSequence++)
                }
            }
        }

        var pointerDown: Boolean
        val hover = motionEvent.actionMasked == MotionEvent.ACTION_HOVER_EXIT || motionEvent.actionMasked == MotionEvent.ACTION_HOVER_MOVE || motionEvent.actionMasked == MotionEvent.ACTION_HOVER_ENTER
        val scroll = motionEvent.actionMasked == MotionEvent.ACTION_SCROLL

        // Hovering pointers are reported as previously pressed.
        if (hover) {
            // Flagging hover pointers as pressed keeps their mapping through the detach cleanup
            // below.
            val pointerId = motionEvent.getPointerId(motionEvent.actionIndex)
            pressed.put(pointerId, true)
        }

        // Convert whole motion event
        val upDownIndex = when (motionEvent.actionMasked) {
            MotionEvent.ACTION_POINTER_UP -> motionEvent.actionIndex
            MotionEvent.ACTION_UP -> 0
            else -> -1
        }
        // The returned event holds this same list, so the next call clears and refills it.
        val changes = pointerChanges as MutableList<PointerInputEventData>
        changes.clear()
        repeat(motionEvent.pointerCount) { index ->
            pointerDown = when {
                hover -> {
                    false
                }

                index == upDownIndex -> false

                // A scroll counts as down only while a button is held.
                scroll && motionEvent.buttonState == 0 -> {
                    false
                }

                else -> true
            }
            val id = motionEvent.getPointerId(index)

            // Map the Android pointer id to its sequential id, assigning a new one if needed
            val sequenceIndex = sequences.indexOfKey(id)
            // A pointer first seen after a reset, without a down event, gets a new sequence here.
            val sequence = if (sequenceIndex >= 0) sequences.valueAt(sequenceIndex) else nextSequence++.also { id2 ->
                sequences.put(id, id2)
            }

            val pressure = motionEvent.getPressure(index)

            // Keep both the screen and the local position.
            var localOffset = Offset(motionEvent.getX(index), motionEvent.getY(index))
            val screenOffset: Offset
            // Pointer 0 takes its screen position from rawX/rawY. From Q, other pointers have raw
            // offsets too. Before Q, their screen position is derived from the local one.
            if (index == 0) {
                screenOffset = Offset(motionEvent.rawX, motionEvent.rawY)
                localOffset = (positionCalculator as AndroidComposeView).screenToLocal(screenOffset)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                screenOffset = MotionEventHelper.toRawOffset(motionEvent, index)
                localOffset = (positionCalculator as AndroidComposeView).screenToLocal(screenOffset)
            } else {
                screenOffset = (positionCalculator as AndroidComposeView).localToScreen(localOffset)
            }

            // Pointer type: 0 unknown, 1 finger, 2 mouse, 3 stylus, 4 eraser
            val type =
                when (motionEvent.getToolType(index)) {
                    MotionEvent.TOOL_TYPE_FINGER -> 1
                    MotionEvent.TOOL_TYPE_STYLUS -> 3
                    MotionEvent.TOOL_TYPE_UNKNOWN -> 0
                    MotionEvent.TOOL_TYPE_MOUSE -> 2
                    MotionEvent.TOOL_TYPE_ERASER -> 4
                    else -> 0
                }

            val historical = List(motionEvent.historySize) { historyIndex ->
                val hX = motionEvent.getHistoricalX(index, historyIndex)
                val hY = motionEvent.getHistoricalY(index, historyIndex)

                // Samples with NaN or infinite coordinates are dropped, so historical can be
                // shorter than historySize.
                if (!hX.isInfinite() &&
                    !hX.isNaN() &&
                    !hY.isInfinite() &&
                    !hY.isNaN()
                ) {
                    val historicalPosition = Offset(hX, hY)
                    val historicalEventTime = motionEvent.getHistoricalEventTime(historyIndex)


                    HistoricalChange(historicalEventTime, historicalPosition)
                } else {
                    // The value isn't a valid position, so we will just skip this value
                    null
                }
            }.filterNotNull() // remove any null values that were skipped above

            // Vertical scroll is negated, and adding 0.0f turns -0.0f into 0.0f when the axis
            // reads zero.
            val scrollDelta =
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_SCROLL -> Offset(
                        motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL),
                        -motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) + 0.0f
                    )

                    else -> Offset.Zero
                }
            val timestamp = motionEvent.eventTime

            val pointerInputChange = PointerInputEventData(
                PointerId(sequence),
                timestamp,
                screenOffset,
                localOffset,
                pointerDown,
                pressure,
                PointerType(type),
                pressed.get(motionEvent.getPointerId(index), false),
                historical,
                scrollDelta,
                // Neither a pinch nor a pan: unit scale, no pan offset.
                1f,
                Offset.Zero
            )

            changes.add(pointerInputChange)
        }//each pointer

        // id mapping cleanup stuff
        val recentlyDetachedIds = when (motionEvent.actionMasked) {
            MotionEvent.ACTION_POINTER_UP -> motionEvent.actionIndex
            MotionEvent.ACTION_UP -> motionEvent.actionIndex
            else -> null
        }
        recentlyDetachedIds?.let {
            val id = motionEvent.getPointerId(it)
            // Only forget the recently detached pointer if it is not reported as previously pressed
            if (!pressed.get(id, false)) {
                sequences.delete(id)
                pressed.delete(id)
            }
        }

        // remove ids no longer reported
        if (sequences.size() > motionEvent.pointerCount) {
            for (i in sequences.size() - 1 downTo 0) {
                val id = sequences.keyAt(i)
                var keepId = false
                repeat(motionEvent.pointerCount) { if (motionEvent.getPointerId(it) == id) keepId = true }
                if (!keepId) {
                    sequences.removeAt(i)
                    pressed.delete(id)
                }
            }
        }
        motionEvent.eventTime

        return PointerInputEvent(motionEvent.eventTime, changes, motionEvent)
    }
}
