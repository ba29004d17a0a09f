package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper4Lambda2 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Pairs sample 0 with 3 and sample 1 with 4, so the buffer needs at least five samples. Other
     * indices give 0.
     */
    override fun invoke(outputIndex: Int) = when (outputIndex) {
        0 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[3], 0.0f)
        1 -> MiscFactory.mixSample(channelBuffer[1], channelBuffer[4], 0.0f)
        else -> 0
    }.toShort()

}
