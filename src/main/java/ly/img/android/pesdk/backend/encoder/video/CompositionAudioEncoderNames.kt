// The names the composition audio encoder uses for its format lookups and its sample-index and time conversions.
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaFormat
import com.walletconnect.AppUtils
import com.walletconnect.ViewUtils

/** getIntegerOrDefault(format, key, default) reads as the format's integer under [key], or [default] when the format lacks it. */
fun ViewUtils.getIntegerOrDefault(format: MediaFormat, key: String, default: Int): Int =
    if (format.containsKey(key)) format.getInteger(key) else default

/** scaleMicros(clock, index, rate) reads as clock.sampleToNanos: the time of sample [sampleIndex] in nanoseconds. */
fun AppUtils.Companion.scaleMicros(clock: ly.img.android.pesdk.utils.d, sampleIndex: Long, sampleRate: Int): Long =
    clock.sampleToNanos(sampleIndex, sampleRate)

/** scaleNanos(clock, nanos, rate) reads as clock.nanosToSample: the sample index at [nanos] nanoseconds. */
fun AppUtils.Companion.scaleNanos(clock: ly.img.android.pesdk.utils.d, nanos: Long, sampleRate: Int): Long =
    clock.nanosToSample(nanos, sampleRate)
