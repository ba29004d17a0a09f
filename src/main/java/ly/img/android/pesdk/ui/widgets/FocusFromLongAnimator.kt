package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import com.walletconnect.kn5

internal class FocusFromLongAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    override fun invoke(animation: ValueAnimator) {
        // Only this variant passes kn5.f's result straight through, with no boxed cast.
        slider.updateFocusTime(
            kn5.f(animation.animatedValue as Double)
        )
    }
}
