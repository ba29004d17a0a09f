/*
 * Takes the end time from selectedVideo's m, else trimSettings.H; any negative value means the
 * full videoDurationInNanoseconds.
 */
package ly.img.android.pesdk.ui.widgets

internal class EndTimeInNanosecondsProvider(val slider: TrimSlider) : () -> Long {
    override fun invoke(): Long = (slider.selectedVideo?.m() ?: slider.trimSettings.H())
        .let { endTime ->
            if (endTime < 0) slider.videoDurationInNanoseconds else endTime
        }
}
