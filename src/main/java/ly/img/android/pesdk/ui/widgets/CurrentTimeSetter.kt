/*
 * Clamps a requested time to the slider's start and end, maps it through selectedVideo's l when a
 * video is selected, and passes it to videoState.B.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.MathUtils

internal class CurrentTimeSetter(val slider: TrimSlider) : (Long) -> Long {
    override fun invoke(time: Long): Long {
        val ret = MathUtils.clamp(
            time,
            slider.startTimeInNanoseconds,
            slider.endTimeInNanoseconds
        )
        // State receives ret plus one frame less 1 ns.
        slider.videoState.B(
            (slider.selectedVideo?.l(ret) ?: ret)
                + slider.singleFrameDuration - 1
        )
        // Callers get the clamped time itself, without the frame offset.
        return ret
    }
}
