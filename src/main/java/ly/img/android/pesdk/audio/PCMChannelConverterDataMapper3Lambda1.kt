package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 3 to 1
 *
 * @param	channelBuffer	The INPUT channel buffer
 * @param	outputIndex		The OUTPUT channel index
 * @return		Returns the mixed sample
 */
internal class PCMChannelConverterDataMapper3Lambda1 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Same left fold as the other mixers. A single-sample buffer returns that sample unchanged,
     * and an empty one throws.
     */
    override fun invoke(outputIndex: Int) : Short = channelBuffer.reduce { acc, short ->
        MiscFactory.mixSample(acc, short, 0.0f).toShort()
    }

}
