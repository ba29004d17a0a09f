/*
 * Keeps a coordinator's lookahead position, measure result and alignment lines, and places the
 * coordinator or its children. applyMeasureResult stores a result, sets the measured size from it
 * and copies its alignment lines when they change. placeAt records a new position and places
 * children against the shared PlacementScopeState. positionInAncestor sums stored positions up the
 * parent chain, and most other members forward to the coordinator.
 */
package com.walletconnect

import androidx.compose.ui.unit.LayoutDirection

abstract class LookaheadDelegate(
    val coordinator: androidx.compose.ui.node.k
) : MeasureDelegate(), LookaheadScope {

    override val parentDelegate: MeasureDelegate?
        get() = coordinator.v?.O0()

    /**
     * Copy of the last applied alignment lines, created lazily by applyMeasureResult and compared
     * with each new result's lines.
     */
    var oldAlignmentLines: LinkedHashMap<Any?, Any?>? = null
    var position: Long = OffsetValues.ZERO
    override val replacePosition: Long get() = position

    val lookaheadAlignmentLines = LookaheadAlignmentLines(this)
    val cachedAlignmentLines = LinkedHashMap<Any?, Any?>()

    /**
     * Adds the position of each delegate from this one up to, but not including, ancestor; if the
     * chain ends first, the !! operators throw. Example: positions (10,5) then (3,2) below the
     * ancestor give (13,7).
     */
    fun positionInAncestor(ancestor: LookaheadDelegate): Long {
        var current: LookaheadDelegate = this
        var result: Long = OffsetValues.ZERO
        while (current != ancestor) {
            val offset = current.position
            val y = OffsetValues.y(result)
            // x is packed in the high 32 bits
            result = Offsets.of((result shr 32).toInt() + (offset shr 32).toInt(), OffsetValues.y(offset) + y)
            val parentCoordinator: androidx.compose.ui.node.k =
                current.coordinator.v!!
            current = parentCoordinator.O0()!!
        }
        return result
    }

    override val layoutData: Any?
        get() = coordinator.a()

    override val density: Float get() = coordinator.density
    var measureResult: MeasureResult? = null

    override fun preInvoke() {
        // Places again at the current position, so only the placement part of placeAt runs.
        placeAt(position, 0f, null)
    }

    override fun textScale(): Float = coordinator.W()

    override fun placeAt(j: Long, f: Float, function1: Function1<Any?, Unit>?) {
        // Only an actual move stores the position and sends notifications; placing at the same
        // offset skips them.
        if (!(position == j)) {
            position = j
            val o = coordinator.s.v1.o
            if (o != null) {
                o.v0()
            }
            MeasureDelegate.notifyPositionChanged(coordinator)
        }
        if (isPlacementSkipped) return
        // Throws ClassCastException unless this is a NodeLookaheadDelegate.
        val p = this as NodeLookaheadDelegate
        when (p.kind) {
            0 -> {
                val nodeCoordinator = p.coordinator.s.v1.o!!
                nodeCoordinator.y0()
            }
            else -> {
                val width: Int = p.requireMeasureResult().width
                val layoutDirection = p.coordinator.s.M
                // Saves the outer parent width and direction, publishes this delegate's own while
                // its children are placed, then restores them so the caller sees its values again;
                // e.g. 300 is saved, 120 is used by the children, and 300 is back afterwards.
                val parentWidth: Int = PlacementScopeState.parentWidth
                val parentLayoutDirection: LayoutDirection? = PlacementScopeState.parentLayoutDirection
                PlacementScopeState.parentWidth = width
                PlacementScopeState.parentLayoutDirection = layoutDirection
                val justReturnNull = PlacementScopeHelper.enterDelegate(p)
                p.requireMeasureResult().placeChildren()
                p.lookaheadFlag = justReturnNull
                PlacementScopeState.parentWidth = parentWidth
                PlacementScopeState.parentLayoutDirection = parentLayoutDirection
            }
        }
    }

    override val layoutDirection: LayoutDirection
        get() = coordinator.s.M

    override fun childDelegate(): MeasureDelegate? {
        return coordinator.u?.O0()
    }

    override fun alignmentLines(): TimeCalc = lookaheadAlignmentLines

    override fun layoutNode(): androidx.compose.ui.node.g = coordinator.s

    override val isLookingAhead: Boolean get() = measureResult != null

    override fun requireMeasureResult(): MeasureResult {
        return measureResult ?: error("LookaheadDelegate has not been measured yet when measureResult is requested.")
    }

    companion object {
        @JvmStatic
        fun applyMeasureResult(
            delegate: LookaheadDelegate,
            value: MeasureResult?
        ) {
            // A null result sets the measured size to 0.
            if (value != null) {
                val availabilityTime: Int = value.height
                delegate.setMeasuredSize(
                    Sizes.of(value.width, availabilityTime)
                )
            } else {
                delegate.setMeasuredSize(0L)
            }

            // Copies lines only for a new non-null result whose lines differ, when the old or new
            // lines are non-empty. Old null and new {A=5} creates the map and copies; both empty
            // skips the copy.
            if (delegate.measureResult != value && value != null &&
                ((delegate.oldAlignmentLines?.isNotEmpty() == true || value.alignmentLines.isNotEmpty())) &&
                value.alignmentLines != delegate.oldAlignmentLines
            ) {
                val alignmentLines = delegate.coordinator
                    .s
                    .v1
                    .o!!
                alignmentLines.B.f()
                var map = delegate.oldAlignmentLines
                if (map == null) {
                    map = LinkedHashMap()
                    delegate.oldAlignmentLines = map
                }
                map.clear()
                map.putAll(value.alignmentLines)
            }
            delegate.measureResult = value
        }
    }
}
