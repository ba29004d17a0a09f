// Stands in for part of img.ly's editor SDK, written from its callers (the trim slider's thumbnail listener): the thumbnails of one video by their time.
package com.walletconnect

import android.graphics.Bitmap
import java.util.TreeMap

class ib3 {
    private val frames = TreeMap<Long, Bitmap?>()

    /** Keeps [bitmap] as the thumbnail at [timeInNanoseconds]. */
    @Synchronized
    fun c(timeInNanoseconds: Long, bitmap: Bitmap?) {
        frames[timeInNanoseconds] = bitmap
    }
}
