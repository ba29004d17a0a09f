package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * Mixes all input channels into one output channel.
 *
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper4Lambda1 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * The fold runs over the whole buffer, so its length, not a channel count, decides how many
     * samples are combined.
     */
    override fun invoke(outputIndex: Int) : Short = channelBuffer.reduce { acc, short ->
        MiscFactory.mixSample(acc, short, 0.0f).toShort()
    }

}
