// Stands in for part of img.ly's editor SDK, written from its caller (CompositionAudioEncoder): the sample clock whose instance y the encoder's sample-index and time conversions take first.
package ly.img.android.pesdk.utils

class d private constructor() {

    /** The time at sample [sampleIndex] of [sampleRate] samples a second, in nanoseconds. */
    fun sampleToNanos(sampleIndex: Long, sampleRate: Int): Long =
        if (sampleRate <= 0) 0L else sampleIndex * 1_000_000_000L / sampleRate

    /** The sample index at [nanos] nanoseconds and [sampleRate] samples a second. */
    fun nanosToSample(nanos: Long, sampleRate: Int): Long = nanos * sampleRate / 1_000_000_000L

    companion object {
        @JvmField
        val y = d()
    }
}
