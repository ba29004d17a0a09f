/*
 * Stores interleaved PCM chunks in a map sorted by start position and resamples them into output
 * buffers. addChunk must run before fillFromChunks, which otherwise throws, because it sets the
 * format that the fill reads. For each output frame, fillFromChunks works out a source position
 * from the rate ratio and reuses the cached chunk if it covers that position, or else looks one
 * up. It then takes or interpolates one sample per channel and mixes the channels into the output.
 * After the loop it drops chunks that end well behind the current position.
 */
package com.walletconnect

import java.util.TreeMap
import kotlin.math.max

class ChunkedPcmBuffer(name: String?) {
    /**
     * Keys are chunk start positions, so the sorted order makes the floor, higher and lower
     * lookups below return neighbouring chunks.
     */
    val chunks = TreeMap<Long, AudioChunk>()
    var format: AudioFormat? = null
    val cursor = ly.img.android.pesdk.utils.b()
    /**
     * When it is above -1, a miss at a position past it silences the rest of the output and ends
     * the fill. At its initial 0, any miss past position 0 does this.
     */
    var endSample = 0L

    fun addChunk(buffer: ShortArray, start: Long, sampleRate: Int, channels: Int) {
        // A new format object is made only when the sample rate or channel count differs from the
        // current one.
        if (format == null || format?.sampleRate != sampleRate || format?.channels != channels) {
            format = AudioFormat(sampleRate, channels)

        }
        // Keeps the largest frame count seen so far. For example, 4096 shorts over 2 channels
        // gives 2048 frames.
        format?.maxSamples = max(format?.maxSamples ?: 0, buffer.size / channels)
        getLatestEnd()
        // Removes every chunk whose key is strictly greater than start, so data arriving for an
        // earlier start discards all later chunks.
        var entry = chunks.higherEntry(start)
        while (entry != null) {
            chunks.remove(entry.key)
            entry = chunks.higherEntry(start)
        }


        val chunk = AudioChunk(buffer, start, channels)

        // After that removal, the only key that can still be at or above start is start itself, so
        // this finds either the chunk already stored at start or nothing.
        val latestEntry = chunks.ceilingEntry(start)
        val latestChunk = latestEntry?.value

        // A new chunk is stored only when nothing is stored at start yet. For a duplicate start,
        // the existing chunk is kept and the new one is dropped.
        if (chunks[start] == null && (latestChunk == null || latestChunk.end < start)) {
            chunks[start] = chunk
        } else {
            latestChunk.toString()
            return
        }
    }

    /**
     * The sampleRate parameter is the output frame position to begin at. The return value is that
     * position plus the frames written. For example, a 1024-short stereo buffer starting at 5000
     * returns 5512.
     */
    fun fillFromChunks(buffer: ShortArray, sampleRate: Long, outputRate: Int, channels: Int): Long {
        val format = format ?: throw RuntimeException("You need to fill with data first")
        // Source positions advanced per output frame. For example, 48000 source over 44100 output
        // gives about 1.088.
        val rateDiff = format.sampleRate.toDouble() / outputRate

        val maxSamples = buffer.size / channels
        var miss = 0
        for (i in 0 until maxSamples) {


            // Source position of this output frame. For example, start 1000, i = 3 and rateDiff 2
            // give 2006.0.
            val startSamples = (sampleRate + i) * rateDiff
            val startMillis = AnimationValueUtils.toLongValue(startSamples)
            val pos = startSamples
            val holder = cursor.b
            // The cached chunk counts as valid only when its range contains this frame's key.
            holder.valid = (cursor.c as AudioChunk?)?.run {
                startMillis in range
            } == true

            val owner = holder.owner as ly.img.android.pesdk.utils.b
            val channelBuffer = format.channelBuffer
            var chunk = owner.c as AudioChunk?
            // Check if the old chunk in our buffer is still valid
            if (chunk == null || !holder.valid) {
                if (chunk != null) {
                    owner.a.invoke(chunk)
                }

                // floorEntry finds the nearest chunk starting at or before the key. It is kept
                // only if its range also contains the key, so a gap between chunks gives null.
                val entry = chunks.floorEntry(startMillis)
                chunk = entry?.value
                chunk = chunk?.takeIf { startMillis in it.range }

                if (chunk != null) {
                    owner.c = chunk
                }
            }

            val success = if (chunk == null) {
                false
            } else {
                // Fractional offset into the chunk. Samples sit interleaved, at frame × stride +
                // offset.
                val startOffset = pos - chunk.start
                val sampleOffset = startOffset.checkRange(0.0, chunk.length - 1.0).toFloat()
                for (channel in channelBuffer.indices) {
                    val track = chunk.channels[channel]
                    val samples = track.data as ShortArray
                    val count = track.size
                    // Fewer than 2 frames gives the first sample or 0. Positions at or before the
                    // start use the first frame, positions at or past the end use the last frame,
                    // and whole offsets use that exact frame. For example, 2.25 gives 0.75·s[2] +
                    // 0.25·s[3].
                    channelBuffer[channel] = when {
                        count < 2 -> samples.firstOrNull() ?: 0.toShort()
                        sampleOffset <= 0f -> samples[track.offset]
                        sampleOffset >= count - 1 -> samples[(count - 1) * track.stride + track.offset]
                        else -> {
                            val index = sampleOffset.toInt()
                            val floor = index.toFloat()
                            if (sampleOffset == floor) {
                                samples[index * track.stride + track.offset]
                            } else {
                                // Linear interpolation between the two neighbouring samples
                                val fraction = sampleOffset - floor
                                val lower = samples[index * track.stride + track.offset].toFloat()
                                (samples[(index + 1) * track.stride + track.offset] * fraction + (1 - fraction) * lower)
                                    .toInt().toShort()
                            }
                        }
                    }
                }
                true
            }

            if (!success) {
                // Zeroing the channel values makes this output frame silent.
                channelBuffer.fill(0)
                // Past the known end: silence the rest of the output and stop
                if (endSample > -1 && pos > endSample) {
                    buffer.fill(0, i * channels, buffer.size)
                    break
                }
                miss++
            }

            // Output the buffer values
            val offset = i * channels
            // The mapper is built for the output channel count and returns the mixed value for
            // each output channel.
            val channelMapper = format.channelMixer.mapperFactory.invoke(channels)
            for (outChannel in 0 until channels) {
                buffer[offset + outChannel] = channelMapper.invoke(outChannel).toShort()
            }

        }

        // Source position of the first frame in this fill, truncated to a Long.
        val finalSampleRange = ((sampleRate * rateDiff)).toLong()




        if (miss > 0) {
            getFirstStart()
            getLatestEnd()
            getFirstStart()
            getLatestEnd()
        }
        // Also make sure to remove any previous chunks that are now no longer needed
        val latestRange =
            finalSampleRange - (format.sampleRate * 3)
        getFirstStart()
        // Walks backwards from the threshold. Chunks that end before it are removed. A chunk that
        // still reaches past it stays, and the walk continues below its key.
        var nextEarlier = chunks.lowerEntry(latestRange)
        var cursor = latestRange
        while (nextEarlier != null) {
            if (nextEarlier.value.end < latestRange) {
                chunks.remove(nextEarlier.key)
            } else {
                cursor = nextEarlier.key
            }
            nextEarlier = chunks.lowerEntry(cursor)
        }

        return sampleRate + maxSamples
    }


    /**
     * -1 when no chunks are stored, otherwise the smallest start key.
     */
    fun getFirstStart(): Long {
        return if (chunks.isEmpty()) -1 else chunks.firstKey()
    }

    /**
     * End of the chunk with the greatest start key, or -1 when the map is empty.
     */
    fun getLatestEnd(): Long {
        return if (chunks.isEmpty()) -1 else chunks.lastEntry()?.value?.end ?: -1L
    }
}
