package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper6Lambda3 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int) = when (outputIndex) {
        0 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[4], 0.0f)
        1 -> MiscFactory.mixSample(channelBuffer[1], channelBuffer[5], 0.0f)
        // Each pair is truncated to Short first, so [a, b, c, d, e, f] gives MiscFactory.mixSample(MiscFactory.mixSample(a, e,
        // 0.0f), MiscFactory.mixSample(b, f, 0.0f), 0.0f).
        2 -> MiscFactory.mixSample(MiscFactory.mixSample(channelBuffer[0], channelBuffer[4], 0.0f).toShort(), MiscFactory.mixSample(channelBuffer[1], channelBuffer[5], 0.0f).toShort(), 0.0f)
        else -> 0
    }.toShort()

}
