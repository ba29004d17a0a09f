// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.exif.modes

import android.os.Parcelable
import java.io.InputStream
import java.io.OutputStream
import ly.img.android.pesdk.backend.exif.Exify

/**
 * How an export carries EXIF data over from its source image.
 */
interface ExifMode : Parcelable {
    /** Tags written with these values whatever the source says. */
    val tagOverrides: MutableMap<Exify.TAG, Any>

    /**
     * Writes [image] (an encoded JPEG) to [out] with EXIF data taken from [source], a stream of the
     * original image or null, and then [tagOverrides]; with [closeStreams] all three are closed.
     */
    fun writeExif(source: InputStream?, image: InputStream, out: OutputStream, closeStreams: Boolean)
}
