// Stands in for the img.ly editor's PCM format of a decoded audio stream: rate and channels, the frame buffer one frame is read into, and the mixer that maps its channels to an output's.
package com.walletconnect

class AudioFormat(val sampleRate: Int, val channels: Int) {
    /** The largest number of frames a chunk of this format held. */
    var maxSamples = 0

    /** One frame, one sample per channel. */
    val channelBuffer = ShortArray(channels)

    val channelMixer = ChannelMixer()

    /** Maps the frame in [channelBuffer] to a number of output channels. */
    inner class ChannelMixer {
        /** For an output channel count, the sample of each output channel. */
        val mapperFactory: (Int) -> ((Int) -> Int) = { outChannels ->
            { outChannel ->
                when {
                    channels == outChannels -> channelBuffer[outChannel].toInt()
                    // Down-mix: the mean of all input channels.
                    outChannels == 1 -> channelBuffer.sumOf { it.toInt() } / channels
                    // Up-mix or other layouts: the input channel of the same index, else the last.
                    else -> channelBuffer[minOf(outChannel, channels - 1)].toInt()
                }
            }
        }
    }
}
