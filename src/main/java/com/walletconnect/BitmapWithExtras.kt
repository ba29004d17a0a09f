/*
 * Pairs a bitmap with named extra values; toString labels it "Value".
 */
package com.walletconnect

import android.graphics.Bitmap

data class BitmapWithExtras(
        val bitmap: Bitmap,
        val extras: Map<String, Any?>,
) {

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
