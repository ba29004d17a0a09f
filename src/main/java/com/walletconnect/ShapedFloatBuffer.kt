/*
 * Pairs a shape with a zero-filled FloatArray sized by shape.elementCount() at construction.
 */
package com.walletconnect

class ShapedFloatBuffer(var shape: IntArray) {

    var size: Int
    var data: FloatArray

    init {
        size = shape.elementCount()
        data = FloatArray(size)
    }
}
