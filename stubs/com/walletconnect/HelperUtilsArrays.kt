// Stands in for BouncyCastle's org.bouncycastle.util.Arrays under the name HelperUtils that library copies of the tree call.
package com.walletconnect

import org.bouncycastle.util.Arrays

/** HelperUtils (as Kotlin callers name it): the JVM class HelperUtils is the facade of HelperUtils.kt, which Java callers use. */
typealias HelperUtils = HelperUtilsArrays

object HelperUtilsArrays {
    /** The three arrays one after another, as Arrays.concatenate(a, b, c). */
    @JvmStatic
    fun concatBytes3(a: ByteArray?, b: ByteArray?, c: ByteArray?): ByteArray = Arrays.concatenate(a, b, c)
}
