package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper4Lambda3 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int) = when (outputIndex) {
        0 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[3], 0.0f)
        1 -> MiscFactory.mixSample(channelBuffer[1], channelBuffer[4], 0.0f)
        // Index 2 recomputes both pairs and truncates each to Short before passing them to MiscFactory.mixSample
        // again.
        2 -> MiscFactory.mixSample(MiscFactory.mixSample(channelBuffer[0], channelBuffer[3], 0.0f).toShort(), MiscFactory.mixSample(channelBuffer[1], channelBuffer[4], 0.0f).toShort(), 0.0f)
        else -> 0
    }.toShort()


}
