// Stands in for BouncyCastle's org.bouncycastle.util.Arrays under the name HelperUtils that library copies of the tree call.
package com.walletconnect

import org.bouncycastle.util.Arrays

object HelperUtils {
    /** The three arrays one after another, as Arrays.concatenate(a, b, c). */
    @JvmStatic
    fun concatBytes3(a: ByteArray?, b: ByteArray?, c: ByteArray?): ByteArray = Arrays.concatenate(a, b, c)
}
