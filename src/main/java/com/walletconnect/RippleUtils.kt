package com.walletconnect

internal object RippleUtils {
    const val RIPPLE_PADDING = 10f
}

/**
 * Half the diagonal of the packed size, for example 300 by 400 gives 250, plus 10 dp in pixels
 * when bounded.
 */
internal fun Density.getRippleEndRadius(bounded: Boolean, size: Long): Float {
    val w = Size3.width(size)
    val h = Size3.height(size)
    var radius = PackedOffsetMath.distance(PackedOffsets.pack(w, h)) / 2.0f
    if (bounded) {
        radius += toPx(RippleUtils.RIPPLE_PADDING)
    }
    return radius
}
