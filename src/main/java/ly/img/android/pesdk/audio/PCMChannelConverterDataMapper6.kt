/*
 * Chooses a mapper for an output channel count; only the default one also gets channelCount, and
 * the 2 and 3 layouts read index 5.
 */
package ly.img.android.pesdk.audio

internal class PCMChannelConverterDataMapper6(private val channelBuffer: ShortArray, private val channelCount: Int) : Function1<Int, Function1<Int, Short>> {
    override fun invoke(outputChannelCount: Int): Function1<Int, Short> = when (outputChannelCount) {
        // Mix down uses on all listeners
        1 -> PCMChannelConverterDataMapper6Lambda1(channelBuffer)
        // Output 0 mixes samples 0 and 4; output 1 mixes 1 and 5.
        2 -> PCMChannelConverterDataMapper6Lambda2(channelBuffer)
        3 -> PCMChannelConverterDataMapper6Lambda3(channelBuffer)
        4 -> PCMChannelConverterDataMapper6Lambda4(channelBuffer)
        else -> PCMChannelConverterDataMapper6Lambda5(channelBuffer, channelCount)
    }


}
