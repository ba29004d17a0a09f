// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.exif

import android.media.ExifInterface

/**
 * The EXIF tags the editor writes into an exported JPEG.
 */
object Exify {
    /** A tag and its name as android.media.ExifInterface knows it. */
    enum class TAG(@JvmField val tagName: String) {
        ORIENTATION(ExifInterface.TAG_ORIENTATION)
    }
}
