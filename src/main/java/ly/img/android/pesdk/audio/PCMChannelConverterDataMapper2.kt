/*
 * Chooses, by channel count, which mapper reads samples from channelBuffer; call the returned
 * function once per output index.
 */
package ly.img.android.pesdk.audio

internal class PCMChannelConverterDataMapper2(private val channelBuffer: ShortArray) : Function1<Int, Function1<Int, Short>> {
    override fun invoke(inputChannelCount: Int): Function1<Int, Short> = when (inputChannelCount) {
        // Mix down both
        1 -> PCMChannelConverterDataMapper2Lambda1(channelBuffer)
        2, 4 -> PCMChannelConverterDataMapper2Lambda2(channelBuffer)
        // For 3, indices 0 and 1 copy the first two samples; index 2 folds every sample.
        3 -> PCMChannelConverterDataMapper2Lambda3(channelBuffer)
        else -> PCMChannelConverterDataMapper2Lambda4(channelBuffer)
    }


}
