// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlin.math.roundToLong
import ly.img.android.pesdk.backend.model.ImageSize

/**
 * A video the editor loads: a content or file uri, or nothing. [fetchFormatInfo] reads its first
 * video track through MediaExtractor with the context given to [setContext].
 */
class VideoSource private constructor(private val uri: Uri?) : Parcelable {

    enum class SOURCE_TYPE { EMPTY, URI }

    /** What kind of source this is. */
    val sourceType: SOURCE_TYPE
        get() = if (uri == null) SOURCE_TYPE.EMPTY else SOURCE_TYPE.URI

    /** The format of the video track: frame rate, duration, rotation and size. */
    class FormatInfo(
        @JvmField val native: MediaFormat,
        @JvmField val frameRate: Double,
        @JvmField val durationInNano: Long,
        @JvmField val rotation: Int,
        @JvmField val rotatedSize: ImageSize
    ) {
        fun getDurationInNano(): Long = durationInNano

        /** The size as stored (before rotation): a the width, b the height. */
        val size: ImageSize
            get() = if (rotation % 180 == 0) rotatedSize else ImageSize(rotatedSize.height, rotatedSize.width, 0)
    }

    /** The video's bit rate in bits per second from its metadata; 0 when unknown. */
    fun fetchBitrate(): Int {
        val context = appContext ?: return 0
        val source = uri ?: return 0
        val retriever = android.media.MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, source)
            retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toIntOrNull() ?: 0
        } catch (e: RuntimeException) {
            0
        } finally {
            retriever.release()
        }
    }

    private var formatInfo: FormatInfo? = null

    /** The video track's format, or null when the source has none or cannot be read. */
    fun fetchFormatInfo(): FormatInfo? {
        formatInfo?.let { return it }
        val context = appContext ?: return null
        val source = uri ?: return null
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(context, source, null)
            (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
                .firstOrNull { it.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true }
                ?.let { format ->
                    val width = format.getInteger(MediaFormat.KEY_WIDTH)
                    val height = format.getInteger(MediaFormat.KEY_HEIGHT)
                    val rotation = if (format.containsKey(MediaFormat.KEY_ROTATION)) format.getInteger(MediaFormat.KEY_ROTATION) else 0
                    val frameRate = if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) format.getInteger(MediaFormat.KEY_FRAME_RATE).toDouble() else 30.0
                    val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
                    val size = if (rotation % 180 == 0) ImageSize(width, height, 0) else ImageSize(height, width, 0)
                    FormatInfo(format, frameRate, durationUs * 1000L, rotation, size)
                }
        } catch (e: java.io.IOException) {
            null
        } finally {
            extractor.release()
        }.also { formatInfo = it }
    }

    /** The uri the video is read from; null for an empty source. */
    val sourceUri: Uri?
        get() = uri

    override fun equals(other: Any?): Boolean = other is VideoSource && other.uri == uri

    override fun hashCode(): Int = uri?.hashCode() ?: 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {
        /** The context set through [setContext]; null before. */
        @JvmStatic
        var appContext: Context? = null
            private set

        /** The context the sources read their files through. */
        @JvmStatic
        fun setContext(context: Context) {
            appContext = context.applicationContext
        }

        @JvmStatic
        fun create(uri: Uri?): VideoSource = VideoSource(uri)

        /** The duration of [frames] frames at [frameRate] frames per second, in nanoseconds. */
        @JvmStatic
        fun framesDurationInNano(frames: Long, frameRate: Double): Long = (frames * 1_000_000_000.0 / frameRate).roundToLong()

        /** The frame at [durationInNano] at [frameRate] frames per second. */
        @JvmStatic
        fun durationInNanoToFrame(durationInNano: Long, frameRate: Double): Int = (durationInNano * frameRate / 1_000_000_000.0).toInt()

        /** [durationInNano] moved back onto the start of its frame. */
        @JvmStatic
        fun durationSnapToFrame(durationInNano: Long, frameRate: Double): Long =
            framesDurationInNano(durationInNanoToFrame(durationInNano, frameRate).toLong(), frameRate)

        @JvmField
        val CREATOR: Parcelable.Creator<VideoSource> = object : Parcelable.Creator<VideoSource> {
            override fun createFromParcel(source: Parcel): VideoSource =
                VideoSource(source.readParcelable(Uri::class.java.classLoader))
            override fun newArray(size: Int): Array<VideoSource?> = arrayOfNulls(size)
        }
    }
}
