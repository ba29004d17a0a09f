package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper4Lambda5 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Index 2 combines samples 0 and 1, index 6 combines 3 and 4, and index 3 folds the whole
     * buffer. Sample 2 is read only by that fold.
     */
    override fun invoke(outputIndex: Int) = when (outputIndex) {
        // Assume anything is equal, only allow increases
        0 -> channelBuffer[0]
        1 -> channelBuffer[1]
        2 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[1], 0.0f)
        3 -> channelBuffer.reduce { acc, short ->
            MiscFactory.mixSample(acc, short, 0.0f).toShort()
        }
        4 -> channelBuffer[3]
        5 -> channelBuffer[4]
        6 -> MiscFactory.mixSample(channelBuffer[3], channelBuffer[4], 0.0f)
        else -> 0
    }.toShort()

}
