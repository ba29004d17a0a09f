// Stands in for part of img.ly's editor SDK: the channel mappers of its PCM channel converter that
// the tree lacks, written from their callers (PCMChannelConverterDataMapper2..6). Each maps an output
// channel to the input channel of the same index (2 -> 4 repeats the stereo pair); an output
// channel without an input channel of its index is silent.
package ly.img.android.pesdk.audio

/** From 2 channels to 2 or 4: left, right, left, right. */
internal class PCMChannelConverterDataMapper2Lambda2(private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = channelBuffer[outputIndex % 2]
}

/** From 3 channels to 3. */
internal class PCMChannelConverterDataMapper3Lambda3(private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = channelBuffer.getOrElse(outputIndex) { 0 }
}

/** From 4 channels to 4. */
internal class PCMChannelConverterDataMapper4Lambda4(private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = channelBuffer.getOrElse(outputIndex) { 0 }
}

/** From 5 channels to 4: the first four. */
internal class PCMChannelConverterDataMapper5Lambda4(private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = channelBuffer.getOrElse(outputIndex) { 0 }
}

/** From 5 channels to 5 or more. */
internal class PCMChannelConverterDataMapper5Lambda5(private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = channelBuffer.getOrElse(outputIndex) { 0 }
}

/** From 6 or more channels to 4: the first four. */
internal class PCMChannelConverterDataMapper6Lambda4(private val channelBuffer: ShortArray) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = channelBuffer.getOrElse(outputIndex) { 0 }
}

/** From [channelCount] (6 or more) channels to 5 or more. */
internal class PCMChannelConverterDataMapper6Lambda5(
    private val channelBuffer: ShortArray,
    private val channelCount: Int
) : Function1<Int, Short> {
    override fun invoke(outputIndex: Int): Short = if (outputIndex < channelCount) channelBuffer.getOrElse(outputIndex) { 0 } else 0
}
