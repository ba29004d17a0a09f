// Stands in for part of img.ly's editor SDK: the typeface cache of its font assets, written from its
// caller (FontAsset).
package com.walletconnect

import android.graphics.Typeface

object TypefaceCache {
    /** Loaded typefaces by font file name. */
    @JvmField
    val cache = HashMap<String, Typeface>()
}
