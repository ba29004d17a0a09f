package com.walletconnect

import android.graphics.Bitmap

class BitmapInfo(
    val bitmap: Bitmap,
) : ImageSource {
    // Maps the bitmap's config to a small format code; unlisted configs give 0
    fun getBytesPerPixel() =
        when (bitmap.config) {
            // These codes are not byte counts. ARGB_4444 uses two bytes yet gives 0, and ARGB_8888
            // falls to else.
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565 -> 2
            Bitmap.Config.ARGB_4444 -> 0
            Bitmap.Config.RGBA_F16 -> 3
            Bitmap.Config.HARDWARE -> 4
            else -> 0
        }

    /**
     * Width and height are read from the bitmap on each access.
     */
    val height: Int
        get() = bitmap.height
    val width: Int
        get() = bitmap.width
}
