// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.exif.modes

import android.media.ExifInterface
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import ly.img.android.pesdk.backend.exif.Exify

/**
 * Copies every EXIF attribute the source image has into the export, then applies the overrides.
 * Works through a temporary file, because android.media.ExifInterface saves only to files.
 */
class ExifModeCopyAll() : ExifMode {
    override val tagOverrides: MutableMap<Exify.TAG, Any> = HashMap()

    constructor(parcel: Parcel) : this()

    override fun writeExif(source: InputStream?, image: InputStream, out: OutputStream, closeStreams: Boolean) {
        val temp = File.createTempFile("exif", ".jpg")
        try {
            temp.outputStream().use { image.copyTo(it) }
            val target = ExifInterface(temp.absolutePath)
            if (source != null) {
                val from = ExifInterface(source)
                for (field in ExifInterface::class.java.fields) {
                    if (!field.name.startsWith("TAG_")) continue
                    val tag = field.get(null) as? String ?: continue
                    from.getAttribute(tag)?.let { target.setAttribute(tag, it) }
                }
            }
            for ((tag, value) in tagOverrides) target.setAttribute(tag.tagName, value.toString())
            target.saveAttributes()
            temp.inputStream().use { it.copyTo(out) }
        } finally {
            temp.delete()
            if (closeStreams) {
                source?.close()
                image.close()
                out.close()
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExifModeCopyAll> = object : Parcelable.Creator<ExifModeCopyAll> {
            override fun createFromParcel(source: Parcel): ExifModeCopyAll = ExifModeCopyAll(source)
            override fun newArray(size: Int): Array<ExifModeCopyAll?> = arrayOfNulls(size)
        }
    }
}
