package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 3 to 4
 *
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper3Lambda4 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Indices 2 and 3 copy samples 0 and 1 untouched. Every index not listed gives
     * 0.
     */
    override fun invoke(outputIndex: Int) : Short = when (outputIndex) {
        // Move channels to the other listeners
        0 -> MiscFactory.mixSample(channelBuffer[0], channelBuffer[2], 0.0f).toShort()
        1 -> MiscFactory.mixSample(channelBuffer[1], channelBuffer[2], 0.0f).toShort()
        2 -> channelBuffer[0]
        3 -> channelBuffer[1]
        else -> 0
    }

}
