/*
 * Returns selectedVideo's f of videoState.x(), or x() itself when no video is selected, raised to
 * at least startTimeInNanoseconds.
 */
package ly.img.android.pesdk.ui.widgets

internal class CurrentTimeInNanosecondsProvider(val slider: TrimSlider) : () -> Long {
    override fun invoke(): Long {
        return maxOf(
            slider.selectedVideo?.f(slider.videoState.x(), false)
                ?: slider.videoState.x(),
            slider.startTimeInNanoseconds)
    }
}
