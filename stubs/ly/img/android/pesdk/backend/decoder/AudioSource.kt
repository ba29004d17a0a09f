// Stands in for part of img.ly's editor SDK, written from its callers (AudioTrackAsset, the video
// composition and the video encoder): the sound of a media file.
package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteOrder

/**
 * The audio track of a file read through the context given to [VideoSource.setContext]. Without a
 * context or an audio track it has no format and empty metadata.
 */
class AudioSource private constructor(private val uri: Uri?) : Parcelable {

    /** What the file's tags say: title, artist and cover picture, each null when missing. */
    class Metadata(
        @JvmField val title: String?,
        @JvmField val artist: String?,
        @JvmField val cover: Bitmap?,
    )

    /** The audio track's format and length. */
    class FormatInfo(
        @JvmField val native: MediaFormat,
        @JvmField val durationInNano: Long,
    ) {
        val durationInSeconds: Int
            get() = (durationInNano / 1_000_000_000L).toInt()
    }

    /** The file's tags; empty without a context or a readable file. */
    fun fetchMetadata(): Metadata {
        val context = VideoSource.appContext ?: return Metadata(null, null, null)
        val source = uri ?: return Metadata(null, null, null)
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, source)
            val picture = retriever.embeddedPicture
            Metadata(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                picture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) },
            )
        } catch (e: Exception) {
            Metadata(null, null, null)
        } finally {
            retriever.release()
        }
    }

    /** The first audio track's format, or null when there is none or the file can't be read. */
    fun fetchFormatInfo(): FormatInfo? {
        val context = VideoSource.appContext ?: return null
        val source = uri ?: return null
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(context, source, null)
            (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
                .firstOrNull { it.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
                ?.let { format ->
                    val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
                    FormatInfo(format, durationUs * 1000L)
                }
        } catch (e: Exception) {
            null
        } finally {
            extractor.release()
        }
    }

    /** Whether the file has an audio track. */
    fun hasAudio(): Boolean = fetchFormatInfo() != null

    /** The uri the audio is read from; null for an empty source. */
    val sourceUri: Uri?
        get() = uri

    override fun equals(other: Any?): Boolean = other is AudioSource && other.uri == uri

    override fun hashCode(): Int = uri?.hashCode() ?: 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {
        /** The byte order of the decoded PCM samples. */
        @JvmField
        val PCM_BYTE_ORDER: ByteOrder = ByteOrder.nativeOrder()

        /** The sound of the video [source]. */
        @JvmStatic
        fun create(source: VideoSource): AudioSource = AudioSource(source.sourceUri)

        /** The sound of the file at [uri]. */
        @JvmStatic
        fun create(uri: Uri?): AudioSource = AudioSource(uri)

        @JvmField
        val CREATOR: Parcelable.Creator<AudioSource> = object : Parcelable.Creator<AudioSource> {
            override fun createFromParcel(source: Parcel): AudioSource =
                AudioSource(source.readParcelable(Uri::class.java.classLoader))
            override fun newArray(size: Int): Array<AudioSource?> = arrayOfNulls(size)
        }
    }
}
