// Stands in for part of img.ly's editor SDK (the media decoders' track reading, as NativeVideoEncoder's passthrough copies samples): one track of a media file read with MediaExtractor.
package ly.img.android.pesdk.backend.decoder

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * A decoder over one track of [uri] read with MediaExtractor: the first track whose MIME type
 * starts with [mimePrefix]. Samples are handed on as stored in the file.
 */
open class ExtractorTrackDecoder(uri: android.net.Uri?, private val mimePrefix: String) : MediaDecoder() {
    private val extractor = android.media.MediaExtractor()
    private var format: android.media.MediaFormat? = null

    init {
        val context = VideoSource.appContext
        if (context != null && uri != null) {
            try {
                extractor.setDataSource(context, uri, null)
                for (i in 0 until extractor.trackCount) {
                    val trackFormat = extractor.getTrackFormat(i)
                    if (trackFormat.getString(android.media.MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true) {
                        extractor.selectTrack(i)
                        format = trackFormat
                        break
                    }
                }
            } catch (e: java.io.IOException) {
                format = null
            }
        }
    }

    override fun streamingFormat(): android.media.MediaFormat =
        format ?: throw IllegalStateException("the source has no $mimePrefix track")

    override fun createSampleBuffer(): ByteBuffer {
        val size = format?.takeIf { it.containsKey(android.media.MediaFormat.KEY_MAX_INPUT_SIZE) }
            ?.getInteger(android.media.MediaFormat.KEY_MAX_INPUT_SIZE) ?: (1 shl 20)
        return ByteBuffer.allocateDirect(size)
    }

    override fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        buffer.clear()
        val size = if (format != null) extractor.readSampleData(buffer, 0) else -1
        if (size < 0) {
            info.set(0, 0, info.presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        } else {
            val keyFrame = extractor.sampleFlags and android.media.MediaExtractor.SAMPLE_FLAG_SYNC != 0
            info.set(0, size, extractor.sampleTime, if (keyFrame) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
            extractor.advance()
        }
    }

    /** Moves to the sample at [timeMs] milliseconds; [mode] is a MediaExtractor seek mode. */
    fun seekTo(timeMs: Long, mode: Int) {
        extractor.seekTo(timeMs * 1000L, mode)
    }

    override fun release() {
        extractor.release()
    }
}
