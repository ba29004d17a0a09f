/*
 * Passes each animation frame to TrimSlider.updateFocusValue, with the animated Double truncated
 * to a Long; a null value throws NullPointerException.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

class TrimSliderFocusListener(private val slider: TrimSlider) :
    (ValueAnimator) -> Unit {

    override fun invoke(it: ValueAnimator) {
        val value = (it.animatedValue ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Double")) as Double
        TrimSlider.updateFocusValue(slider,
            value.toLong())
    }
}
