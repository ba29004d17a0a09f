/*
 * Returns selectedVideo's a() when a video is selected, otherwise trimSettings.N().
 */
package ly.img.android.pesdk.ui.widgets

internal class StartTimeInNanosecondsProvider(val slider: TrimSlider) : () -> Long {
    override fun invoke(): Long {
        return slider.selectedVideo?.a()
            ?: slider.trimSettings.N()
    }
}
