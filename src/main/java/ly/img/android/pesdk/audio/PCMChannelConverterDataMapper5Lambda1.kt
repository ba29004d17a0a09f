package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * Mixes all input channels into one output channel.
 *
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper5Lambda1 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Ignores outputIndex, so every output slot gets the same folded value. An empty buffer
     * throws.
     */
    override fun invoke(outputIndex: Int) : Short = channelBuffer.reduce { acc, short ->
        MiscFactory.mixSample(acc, short, 0.0f).toShort()
    }

}
