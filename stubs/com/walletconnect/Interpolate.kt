// Stands in for part of img.ly's editor SDK, written from its caller (SnapMath): the linear
// mapping of a value from one range onto another.
package com.walletconnect

/** Maps [value] from [fromMin]..[fromMax] linearly onto [toMin]..[toMax]. */
fun interpolate(value: Float, fromMin: Float, fromMax: Float, toMin: Float, toMax: Float): Float =
    toMin + (value - fromMin) / (fromMax - fromMin) * (toMax - toMin)
