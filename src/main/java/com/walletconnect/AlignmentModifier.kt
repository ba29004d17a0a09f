/*
 * Fixes its measured size at construction from x and y packed by SlotTableIndex.pack, and returns
 * Int.MIN_VALUE for every alignment line.
 */
package com.walletconnect

import kotlin.jvm.functions.Function1

class AlignmentModifier(
    x: Int,
    y: Int,
    val variant: Int
) : BasePlaceable() {

    init {
        // Every branch makes the same call, so variant has no effect on the measured size; only 1
        // and 2 are named here, and everything else, including 0, falls to else.
        when (variant) {
            1 -> {
                setMeasuredSize(SlotTableIndex.pack(x, y))
            }
            2 -> {
                setMeasuredSize(SlotTableIndex.pack(x, y))
            }
            else -> {
                setMeasuredSize(SlotTableIndex.pack(x, y))
            }
        }
    }

    override fun getAlignmentLine(alignmentLine: AlignmentLineKey): Int {
        // The result is Int.MIN_VALUE for any variant and any key.
        return when (variant) {
            0 -> {
                Int.MIN_VALUE
            }
            1 -> {
                Int.MIN_VALUE
            }
            else -> {
                Int.MIN_VALUE
            }
        }
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: Function1<*, *>?) {
    }
}
