// Stands in for part of img.ly's editor SDK, written from its callers (the video encoders): the
// MediaMuxer the encoders of one export write to.
package com.walletconnect

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.nio.ByteBuffer

/**
 * Writes the tracks of the [encoders] to [mediaMuxer]. The muxer starts once every encoder added
 * its track; samples can only be written after that.
 */
class MuxerWrapper(@JvmField val mediaMuxer: MediaMuxer) {

    /** A muxer writing a file of [format] (a MediaMuxer.OutputFormat) to the file uri [outputUri]. */
    constructor(outputUri: Uri, format: Int) : this(MediaMuxer(requireNotNull(outputUri.path), format))

    /** The encoders that write to this muxer; each adds one track. */
    @JvmField
    val encoders: MutableList<Any> = ArrayList()

    private var trackCount = 0

    /** Whether every encoder added its track and the muxer started. */
    @Volatile
    var isStarted = false
        private set

    /** Adds a track of [format] and returns its index; the last encoder's track starts the muxer. */
    @Synchronized
    fun addTrack(format: MediaFormat): Int {
        val index = mediaMuxer.addTrack(format)
        trackCount++
        if (trackCount >= encoders.size && !isStarted) {
            mediaMuxer.start()
            isStarted = true
        }
        return index
    }

    /** Writes one encoded sample of track [trackIndex]. */
    fun writeSampleData(trackIndex: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        mediaMuxer.writeSampleData(trackIndex, buffer, info)
    }
}
