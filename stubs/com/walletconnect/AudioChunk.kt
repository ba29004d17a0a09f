// Stands in for the img.ly editor's chunk of decoded PCM audio: interleaved 16-bit samples starting at a frame position, read per channel.
package com.walletconnect

class AudioChunk(val buffer: ShortArray, val start: Long, channelCount: Int) {

    /** One channel of the chunk: its samples sit at frame * stride + offset of [data]. */
    class Track(@JvmField val data: ShortArray, @JvmField val offset: Int, @JvmField val stride: Int, @JvmField val size: Int)

    /** Number of frames (samples per channel). */
    val length: Long = (buffer.size / channelCount).toLong()

    /** The frame after the last one. */
    val end: Long
        get() = start + length

    /** The frame positions the chunk holds. */
    val range: LongRange
        get() = start until end

    val channels: Array<Track> = Array(channelCount) { Track(buffer, it, channelCount, length.toInt()) }
}
