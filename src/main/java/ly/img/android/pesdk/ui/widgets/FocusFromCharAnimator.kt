package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import kotlin.math.roundToInt

internal class FocusFromCharAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    /**
     * The animator must supply Double values for the first cast to succeed.
     */
    override fun invoke(animation: ValueAnimator) {
        // The boxed result is cast straight to Long, not converted
        slider.updateFocusTime(
            ((animation.animatedValue as Double).roundToInt().toChar() as Any) as Long
        )
    }
}
