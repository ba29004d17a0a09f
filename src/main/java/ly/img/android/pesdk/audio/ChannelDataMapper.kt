/*
 * Fans one sample pair, an Int left value and a Short right value, out into an interleaved
 * ShortArray frame starting at bufferIndex. The channel count is fixed at construction and picks
 * one writer lambda, which then runs per frame and writes exactly channelCount slots.
 */
package ly.img.android.pesdk.audio

class ChannelDataMapper(channelBuffer: ShortArray, channelCount: Int) {

    /**
     * Chosen once here, so each call writes without branching; callers must keep bufferIndex +
     * channelCount within channelBuffer, and l is narrowed with toShort, keeping only its low 16
     * bits.
     */
    val dataMapper: (l: Int, s: Short, bufferIndex: Int) -> Unit = when (channelCount) {
        1 -> { l, _, bufferIndex ->
            channelBuffer[bufferIndex] = l.toShort()
        }
        2 -> { l, s, bufferIndex ->
            channelBuffer[bufferIndex] = l.toShort()
            channelBuffer[bufferIndex + 1] = s
        }
        3 -> { l, s, bufferIndex ->
            channelBuffer[bufferIndex] = l.toShort()
            channelBuffer[bufferIndex + 1] = s
            // The third slot is the integer mean, e.g. l = 100 and s = -50 give 25.
            channelBuffer[bufferIndex + 2] = ((l + s) / 2).toShort()
        }
        4 -> { l, s, bufferIndex ->
            channelBuffer[bufferIndex] = l.toShort()
            channelBuffer[bufferIndex + 1] = s
            channelBuffer[bufferIndex + 2] = l.toShort()
            channelBuffer[bufferIndex + 3] = s
        }
        5 -> { l, s, bufferIndex ->
            channelBuffer[bufferIndex] = l.toShort()
            channelBuffer[bufferIndex + 1] = s
            channelBuffer[bufferIndex + 2] = ((l + s) / 2).toShort()
            channelBuffer[bufferIndex + 3] = l.toShort()
            channelBuffer[bufferIndex + 4] = s
        }
        else -> { l, _, bufferIndex ->
            for (j in 0 until channelCount) {
                channelBuffer[bufferIndex + j] = l.toShort()
            }
        }
    }
}
