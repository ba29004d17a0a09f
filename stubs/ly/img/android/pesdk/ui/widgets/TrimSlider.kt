// Stands in for part of img.ly's editor SDK, written from its callers (the focus animators, the
// focus listener, the seek handler): the trim slider's view, as far as they use it. It keeps the
// time in focus and redraws when it changes.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Which thumb the user drags. */
    enum class DraggedThump

    /** The time in focus, in nanoseconds. */
    var focusTime: Long = 0L
        private set

    /** r(): the trim or the video changed (ToolPanelUpdater's cases 0 and 1): redraws. */
    fun r() {
        postInvalidate()
    }

    /** q(force): the source info changed (the video trim panel's call): the slider redraws with the new source. */
    fun q(force: Boolean) {
        postInvalidate()
    }

    /** Moves the focus to [time] (nanoseconds) and redraws. */
    fun updateFocusTime(time: Long) {
        focusTime = time
        postInvalidate()
    }

    /** r: the video list or its start time changed; the slider redraws from the new state. */
    fun r() {
        postInvalidate()
    }

    companion object {
        /** Moves [slider]'s focus to [value] (nanoseconds). */
        @JvmStatic
        fun updateFocusValue(slider: TrimSlider, value: Long) {
            slider.updateFocusTime(value)
        }
    }
}
