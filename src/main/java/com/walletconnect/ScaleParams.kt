/*
 * Holds the scale, transform origin and animation spec of a scale transition; toString prints them
 * under the name Scale.
 */
package com.walletconnect

data class ScaleParams(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: FiniteAnimationSpec<Float>
) {

    override fun toString(): String =
        "Scale(" +
            "scale=$scale, " +
            "transformOrigin=$transformOrigin, " +
            "animationSpec=$animationSpec" +
            ")"
}
