package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 3 to 7
 *
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper3Lambda5 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Indices 4 to 6 repeat samples 0 to 2, so the upper outputs duplicate the input. Only index 3
     * folds every sample.
     */
    override fun invoke(outputIndex: Int) : Short = when (outputIndex) {
        0 -> channelBuffer[0]
        1 -> channelBuffer[1]
        2 -> channelBuffer[2]
        3 -> channelBuffer.reduce { acc, short ->
            MiscFactory.mixSample(acc, short, 0.0f).toShort()
        }
        4 -> channelBuffer[0]
        5 -> channelBuffer[1]
        6 -> channelBuffer[2]
        else -> 0
    }

}
