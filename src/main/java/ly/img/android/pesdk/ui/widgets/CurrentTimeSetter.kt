package ly.img.android.pesdk.ui.widgets

import com.walletconnect.MathUtils

internal class CurrentTimeSetter(val slider: TrimSlider) : (Long) -> Long {
    override fun invoke(time: Long): Long {
        val ret = MathUtils.clamp(
            time,
            slider.startTimeInNanoseconds,
            slider.endTimeInNanoseconds
        )
        // State receives the time plus one frame less 1 ns, not ret.
        slider.videoState.B(
            (slider.selectedVideo?.l(time) ?: time)
                + slider.singleFrameDuration - 1
        )
        return ret
    }
}
