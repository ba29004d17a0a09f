package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 2 to 7
 *
 * @param	channelBuffer	The input channel buffer
 * @param	outputIndex		The output channel index
 * @return		Returns the mixed down sample
 */
internal class PCMChannelConverterDataMapper2Lambda4 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Indices 4 and 5 repeat samples 0 and 1. Indices 2, 3 and 6 each run the same fold over the
     * whole buffer. Index 7 and above yield 0.
     */
    override fun invoke(outputIndex: Int): Short {
        return when (outputIndex) {
            0 -> channelBuffer[0]
            1 -> channelBuffer[1]
            2 -> channelBuffer.reduce { acc, short ->
                MiscFactory.mixSample(acc, short, 0.0f).toShort()
            }
            3 -> channelBuffer.reduce { acc, short ->
                MiscFactory.mixSample(acc, short, 0.0f).toShort()
            }
            4 -> channelBuffer[0]
            5 -> channelBuffer[1]
            6 -> channelBuffer.reduce { acc, short ->
                MiscFactory.mixSample(acc, short, 0.0f).toShort()
            }
            else -> 0
        }
    }

}
