/*
 * Feeds the animator's Double value to updateFocusTime, truncated toward zero through Float then
 * Long, so 2.7 gives 2.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

internal class FocusFromFloatAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    override fun invoke(animation: ValueAnimator) {
        // The result is converted to Long
        slider.updateFocusTime(
            (animation.animatedValue as Double).toFloat().toLong()
        )
    }
}
