package ly.img.android.pesdk.audio

internal class PCMChannelConverterDataMapper3(private val channelBuffer: ShortArray) : Function1<Int, Function1<Int, Short>> {
    /**
     * Counts 5 and up, and any count below 1, get the seven-index mapper. Indices that mapper does
     * not list come back as 0.
     */
    override fun invoke(outputChannelCount: Int): Function1<Int, Short> = when (outputChannelCount) {
        // Mix down uses on all listeners
        1 -> PCMChannelConverterDataMapper3Lambda1(channelBuffer)
        // This will move the center sound to the L/R channel
        2 -> PCMChannelConverterDataMapper3Lambda2(channelBuffer)
        3 -> PCMChannelConverterDataMapper3Lambda3(channelBuffer)
        4 -> PCMChannelConverterDataMapper3Lambda4(channelBuffer)
        // Assume anything is equal, only allow increases
        else -> PCMChannelConverterDataMapper3Lambda5(channelBuffer)
    }


}
