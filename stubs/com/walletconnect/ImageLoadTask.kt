// Stands in for part of img.ly's editor SDK, written from its caller (TaskRunnable2's image load case): what takes an image source's bitmap once it is decoded off the main thread.
package com.walletconnect

import android.graphics.Bitmap

/** Takes the bitmap an image source decoded, or null when it could not be decoded. */
fun interface ImageLoadTask {
    fun onImageLoaded(bitmap: Bitmap?)
}
