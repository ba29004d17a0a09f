package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import kotlin.math.roundToInt

internal class FocusFromShortAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    /**
     * The animator must supply Double values before any narrowing happens.
     */
    override fun invoke(animation: ValueAnimator) {
        // The narrowed result is converted to Long, not cast
        slider.updateFocusTime(
            (animation.animatedValue as Double).roundToInt().toShort().toLong()
        )
    }
}
