/*
 * Picks a mapper for an output channel count; the 2 and 3 layouts read index 5, so channelBuffer
 * needs at least six samples for them.
 */
package ly.img.android.pesdk.audio

internal class PCMChannelConverterDataMapper5(private val channelBuffer: ShortArray) : Function1<Int, Function1<Int, Short>> {
    override fun invoke(outputChannelCount: Int): Function1<Int, Short> = when (outputChannelCount) {
        // Mix down uses on all listeners
        1 -> PCMChannelConverterDataMapper5Lambda1(channelBuffer)
        2 -> PCMChannelConverterDataMapper5Lambda2(channelBuffer)
        // Index 2 mixes the two pair mixes.
        3 -> PCMChannelConverterDataMapper5Lambda3(channelBuffer)
        4 -> PCMChannelConverterDataMapper5Lambda4(channelBuffer)
        else -> PCMChannelConverterDataMapper5Lambda5(channelBuffer)
    }


}
