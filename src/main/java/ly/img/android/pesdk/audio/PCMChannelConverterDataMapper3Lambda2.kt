package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 3 to 2
 *
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper3Lambda2 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Index 0 pairs sample 0 with sample 2, and index 1 pairs sample 1 with sample 2. The buffer
     * needs at least three samples.
     */
    override fun invoke(outputIndex: Int) = when (outputIndex) {
        0 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[2], 0.0f)
        1 -> MiscFactory.mixSample(channelBuffer[1], channelBuffer[2], 0.0f)
        else -> 0
    }.toShort()

}
