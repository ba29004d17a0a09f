/*
 * Builds shapes with one corner size on all four corners, from fo6 of an int or an absolute size.
 * The default passes 50.
 */
package com.walletconnect

object RoundedCornerShapes {
    val defaultShape: RoundedShape = percentRoundedShape(50)

    fun percentRoundedShape(value: Int): RoundedShape {
        val corner = fo6(value)
        return RoundedShape(corner, corner, corner, corner)
    }

    fun dpRoundedShape(value: Float): RoundedShape {
        val corner = AbsoluteCornerSize(value)
        return RoundedShape(corner, corner, corner, corner)
    }
}
