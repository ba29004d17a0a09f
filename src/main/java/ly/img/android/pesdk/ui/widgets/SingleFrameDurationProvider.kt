/*
 * Gives one frame's duration in nanoseconds at the loaded source's frame rate, falling back to 60
 * fps when any lookup yields null.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.decoder.VideoSource

internal class SingleFrameDurationProvider(val slider: TrimSlider) : () -> Long {
    override fun invoke(): Long {
        val fps = slider.loadState.getVideoSource()?.fetchFormatInfo()?.frameRate ?: 60.0
        return VideoSource.framesDurationInNano(1, fps)
    }
}
