// Stands in for the array helper that the editor's composition audio encoder calls (FieldOps.clear: a reused sample array set back to silence).
package com.walletconnect

object FieldOps {

    /** Sets every sample of [array] to 0. */
    @JvmStatic
    fun clear(array: ShortArray) {
        array.fill(0)
    }
}
