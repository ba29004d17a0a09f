package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import kotlin.math.roundToLong

internal class FocusFromLongAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    override fun invoke(animation: ValueAnimator) {
        // Only this variant passes roundToLong's result straight through, with no boxed cast.
        slider.updateFocusTime(
            (animation.animatedValue as Double).roundToLong()
        )
    }
}
