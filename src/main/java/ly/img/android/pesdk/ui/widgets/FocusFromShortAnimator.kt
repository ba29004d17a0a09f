package ly.img.android.pesdk.ui.widgets

import android.animation.ValueAnimator

import com.walletconnect.kn5

internal class FocusFromShortAnimator(val slider: TrimSlider) : (ValueAnimator) -> Unit {
    /**
     * The animator must supply Double values before any narrowing happens.
     */
    override fun invoke(animation: ValueAnimator) {
        // The boxed result is cast straight to Long, not converted
        slider.updateFocusTime(
            (kn5.d(animation.animatedValue as Double).toShort() as Any) as Long
        )
    }
}
