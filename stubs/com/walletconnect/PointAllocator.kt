// Stands in for the img.ly editor's growable list of points (x, y pairs stored flat) that a brush path is sampled into.
package com.walletconnect

class PointAllocator {
    /** The values, [size] of them in use. */
    @JvmField
    var data = FloatArray(64)

    @JvmField
    var size = 0

    fun ensureCapacity(capacity: Int) {
        if (capacity > data.size) data = data.copyOf(maxOf(capacity, data.size * 2))
    }
}
