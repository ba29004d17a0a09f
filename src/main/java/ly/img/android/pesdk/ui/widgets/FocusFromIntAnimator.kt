/*
 * Passes the animator's Double value to updateFocusTime after roundToInt, so 2.5 gives 3 and
 * values beyond Int range stick at Int bounds.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import kotlin.math.roundToInt

internal class FocusFromIntAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    override fun invoke(animation: ValueAnimator) {
        // The rounded result is converted to Long
        slider.updateFocusTime(
            (animation.animatedValue as Double).roundToInt().toLong()
        )
    }
}
