package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 2 to 3
 *
 * @param	channelBuffer	The input channel buffer
 * @param	outputIndex		The output channel index
 * @return		Returns the mixed down sample
 */
internal class PCMChannelConverterDataMapper2Lambda3 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Reads the buffer on every call, so indices 0 and 1 need at least two samples. Any other
     * index yields 0.
     */
    override fun invoke(outputIndex: Int): Short {
        return when (outputIndex) {
            0 -> channelBuffer[0]
            1 -> channelBuffer[1]
            // For [a, b, c] the fold is MiscFactory.mixSample(MiscFactory.mixSample(a, b, 0.0f), c, 0.0f), and one sample comes back
            // unchanged.
            2 -> channelBuffer.reduce { acc, short ->
                MiscFactory.mixSample(acc, short, 0.0f).toShort()
            }
            else -> 0
        }
    }

}
