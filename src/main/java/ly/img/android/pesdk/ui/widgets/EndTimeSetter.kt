/*
 * Sets an end time that stays a minimum span after the start and below an upper bound.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.MathUtils

internal class EndTimeSetter(val slider: TrimSlider) : (Long) -> Unit {
    override fun invoke(time: Long) {
        slider.selectedVideo?.run {
            // With a selected video the span is 0.5 s past a() and the bound is o(); otherwise 1 s
            // past start, bounded by duration, so start 2 s, request 2.3 s gives 3 s.
            b(
                MathUtils.clamp(
                    time,
                    minOf(a() + 500_000_000, slider.videoDurationInNanoseconds),
                    o()
                )
            )
        }
            ?: slider.trimSettings.R(
                MathUtils.clamp(
                    time,
                    minOf(slider.startTimeInNanoseconds + 1_000_000_000, slider.videoDurationInNanoseconds),
                    slider.videoDurationInNanoseconds
                )
            )
    }
}
