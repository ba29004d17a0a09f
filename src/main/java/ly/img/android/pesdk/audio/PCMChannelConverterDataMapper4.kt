/*
 * Returns, for an output channel count, a mapper over channelBuffer; the 2, 3 and default layouts
 * read index 4, so they need at least five samples.
 */
package ly.img.android.pesdk.audio

internal class PCMChannelConverterDataMapper4(private val channelBuffer: ShortArray) : Function1<Int, Function1<Int, Short>> {
    override fun invoke(outputChannelCount: Int): Function1<Int, Short> = when (outputChannelCount) {
        1 -> PCMChannelConverterDataMapper4Lambda1(channelBuffer)
        // Mixes sample 0 with 3 and sample 1 with 4; other indices give 0.
        2 -> PCMChannelConverterDataMapper4Lambda2(channelBuffer)
        3 -> PCMChannelConverterDataMapper4Lambda3(channelBuffer)
        4 -> PCMChannelConverterDataMapper4Lambda4(channelBuffer)
        // Assume anything is equal, only allow increases
        else -> PCMChannelConverterDataMapper4Lambda5(channelBuffer)
    }


}
