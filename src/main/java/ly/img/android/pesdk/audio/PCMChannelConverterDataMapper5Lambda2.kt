package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper5Lambda2 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Pairs sample 0 with 4 and sample 1 with 5, so the buffer needs at least six samples. Samples
     * 2 and 3 are never read.
     */
    override fun invoke(outputIndex: Int) = when (outputIndex) {
        0 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[4], 0.0f)
        1 -> MiscFactory.mixSample(channelBuffer[1], channelBuffer[5], 0.0f)
        else -> 0
    }.toShort()

}
