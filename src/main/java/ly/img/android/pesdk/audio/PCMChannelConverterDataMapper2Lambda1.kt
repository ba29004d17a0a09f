package ly.img.android.pesdk.audio

import com.walletconnect.MiscFactory

/**
 * From 2 to 1
 *
 * @param	channelBuffer	The input channel buffer
 * @param	outputIndex		The output channel index
 * @return		Returns the mixed down sample
 */
internal class PCMChannelConverterDataMapper2Lambda1 (private val channelBuffer: ShortArray) : Function1<Int, Short> {
    /**
     * Ignores outputIndex and folds left to right, so [a, b] gives MiscFactory.mixSample(a, b, 0.0f). An empty
     * buffer throws.
     */
    override fun invoke(outputIndex: Int) : Short = channelBuffer.reduce { acc, short ->
        MiscFactory.mixSample(acc, short, 0.0f).toShort()
    }

}
