package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import com.walletconnect.kn5

internal class FocusFromCharAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    /**
     * The animator must supply Double values for the first cast to succeed.
     */
    override fun invoke(animation: ValueAnimator) {
        // The boxed result is cast straight to Long, not converted
        slider.updateFocusTime(
            (kn5.d(animation.animatedValue as Double).toChar() as Any) as Long
        )
    }
}
