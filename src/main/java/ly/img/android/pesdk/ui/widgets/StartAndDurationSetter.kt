/*
 * Moves the trim range to a new start while keeping its length.
 */
package ly.img.android.pesdk.ui.widgets


import java.util.concurrent.TimeUnit

internal class StartAndDurationSetter(val slider: TrimSlider) : (Long, Long) -> Unit {
    override fun invoke(nextStartTime: Long, duration: Long) {
        // Without a selected video and with p2 set, the length comes from J2 instead of duration,
        // and the start is capped at P() minus J2.
        if (slider.selectedVideo == null && slider.p2) {
            slider.trimSettings.apply {
                val unit = TimeUnit.NANOSECONDS
                val startTime = unit.convert(nextStartTime, unit)
                val fixedDuration = unit.convert(slider.J2, unit)

                val start = startTime
                    .coerceAtMost(P() - fixedDuration)
                U(start)
                R(start + fixedDuration)
            }
        } else {
            // Cap start so start plus duration stays within the video: length 12 s, duration 10 s,
            // request 5 s gives start 2 s.
            val start = minOf(
                nextStartTime,
                slider.videoDurationInNanoseconds - duration
            )
            slider.startTimeInNanoseconds = start
            slider.endTimeInNanoseconds = start + duration
        }
    }
}
