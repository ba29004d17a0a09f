/*
 * Gives a measure policy default intrinsic-size functions that reuse measure: each wraps every
 * measurable, cast to nd4, in androidx.compose.ui.layout.g tagged Min or Max and Width or Height,
 * builds constraints through u8c.b and measures with an rd4 made from the receiver node. Width
 * queries return the result's d(), height queries its height.
 */
package com.walletconnect

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight

interface IntrinsicMeasurePolicy {

    fun measure(measureScope: zo5, measurables: List<*>, constraints: Long): xo5

    fun androidx.compose.ui.node.k.minIntrinsicWidth(
        measurables: List<*>,
        height: Int
    ): Int {
        // Presized to measurables.size and kept in input order; any measurable that is not an nd4
        // makes the cast throw ClassCastException.
        val placeables = ArrayList<androidx.compose.ui.layout.g>(measurables.size)
        for (index in 0 until measurables.size) {
            val measurable = measurables[index] as nd4
            placeables.add(androidx.compose.ui.layout.g(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width))
        }

        // Width queries pass 0 and the given height to u8c.b, height queries pass the width and 0,
        // and the third argument differs between them (7 versus 13).
        val constraints = u8c.b(0, height, 7)
        return measure(rd4(this, this.s.M), placeables, constraints).d()
    }

    fun androidx.compose.ui.node.k.minIntrinsicHeight(
        measurables: List<*>,
        width: Int
    ): Int {
        val placeables = ArrayList<androidx.compose.ui.layout.g>(measurables.size)
        for (index in 0 until measurables.size) {
            val measurable = measurables[index] as nd4
            placeables.add(androidx.compose.ui.layout.g(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height))
        }

        val constraints = u8c.b(width, 0, 13)
        return measure(rd4(this, this.s.M), placeables, constraints).height
    }

    fun androidx.compose.ui.node.k.maxIntrinsicWidth(
        measurables: List<*>,
        height: Int
    ): Int {
        val placeables = ArrayList<androidx.compose.ui.layout.g>(measurables.size)
        for (index in 0 until measurables.size) {
            val measurable = measurables[index] as nd4
            placeables.add(androidx.compose.ui.layout.g(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width))
        }

        val constraints = u8c.b(0, height, 7)
        return measure(rd4(this, this.s.M), placeables, constraints).d()
    }

    fun androidx.compose.ui.node.k.maxIntrinsicHeight(
        measurables: List<*>,
        width: Int
    ): Int {
        val placeables = ArrayList<androidx.compose.ui.layout.g>(measurables.size)
        for (index in 0 until measurables.size) {
            val measurable = measurables[index] as nd4
            placeables.add(androidx.compose.ui.layout.g(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height))
        }

        val constraints = u8c.b(width, 0, 13)
        return measure(rd4(this, this.s.M), placeables, constraints).height
    }
}
