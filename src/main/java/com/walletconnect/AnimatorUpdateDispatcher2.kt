// The library cases reach members that are private or package-private in the served libraries (the Lottie
// drawable's composition layer and animator, Material's dropdown end-icon view) as the libraries' own lambdas do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.animation.ValueAnimator
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import ly.img.android.pesdk.backend.model.state.EditorShowState

/**
 * One listener class serves five animators: i picks the branch on every frame, and instance must
 * be the type that branch casts to, or the cast throws ClassCastException.
 */
internal class AnimatorUpdateDispatcher2(
    private val instance: Any,
    private val i: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        when (i) {
            0 -> {
                val drawable = instance as LottieDrawable
                // With async updates enabled this frame only calls invalidateSelf; otherwise the
                // animator's absolute value goes straight to the composition layer, and nothing
                // happens while that layer is null.
                if (drawable.asyncUpdates === AsyncUpdates.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    val tb = drawable.compositionLayer
                    if (tb != null) {
                        tb.setProgress(drawable.animator.animatedValueAbsolute)
                    }
                }
            }
            1 -> {
                val overlay = instance as DimOverlay
                val animation = it
                val floatValue = animation.animatedValue as Float
                // The fraction is scaled to an alpha; for example, 0.5 gives (255 × 0.5).toInt() =
                // 127. The raw fraction is stored as well.
                overlay.dimDrawable.setAlpha((255.0f * floatValue).toInt())
                overlay.dimFraction = floatValue
            }
            2 -> {
                val delegate = instance as DropdownMenuEndIconDelegate
                delegate.endIconView.setAlpha(it.animatedValue as Float)
            }
            3 -> {
                val p = instance as FocusOverlayLayer
                val animatedValue = it.animatedValue
                // The elvis applies only to the else branch's null, so any value that is not a
                // Float becomes 0f. A redraw is then requested.
                p.animationProgress = if (animatedValue is Float) (animatedValue as Float) else null ?: 0.0f
                p.postInvalidateUi()
            }
            else -> {
                val state = instance as EditorShowState
                val transformation: Transformation =
                    (it.animatedValue ?: throw NullPointerException("null cannot be cast to non-null type ly.img.android.pesdk.backend.model.chunk.Transformation")) as Transformation
                state.y = transformation
                state.dispatchEvent("EditorShowState.TRANSFORMATION", false)
            }
        }
    }
}
