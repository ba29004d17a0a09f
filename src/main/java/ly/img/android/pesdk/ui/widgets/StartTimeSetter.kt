/*
 * Sets a start time clamped between zero and a minimum gap before the end.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.MathUtils

internal class StartTimeSetter(val slider: TrimSlider) : (Long) -> Unit {
    override fun invoke(time: Long) {
        slider.selectedVideo?.run {
            // The gap is 0.5 s before m() with a selected video, else 1 s before the end; max
            // keeps the bound non-negative, so end 0.6 s gives 0.
            h(
                MathUtils.clamp(
                    time,
                    0,
                    kotlin.math.max(m() - 500_000_000, 0)
                )
            )
        }
            ?: slider.trimSettings.T(
                MathUtils.clamp(
                    time,
                    0,
                    kotlin.math.max(slider.endTimeInNanoseconds - 1_000_000_000, 0)
                )
            )
    }
}
