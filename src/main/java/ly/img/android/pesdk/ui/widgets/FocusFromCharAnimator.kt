package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import kotlin.math.roundToInt

internal class FocusFromCharAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    /**
     * The animator must supply Double values for the first cast to succeed.
     */
    override fun invoke(animation: ValueAnimator) {
        // The char result is converted to Long through its code
        slider.updateFocusTime(
            (animation.animatedValue as Double).roundToInt().toChar().code.toLong()
        )
    }
}
