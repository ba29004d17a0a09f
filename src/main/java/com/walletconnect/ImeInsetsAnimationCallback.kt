/*
 * Feeds window-inset changes, above all the IME inset, into a ComposeInsetsHost, both during inset
 * animations and from ordinary inset dispatch. onProgress pushes each animation frame's insets to
 * the host. onApplyWindowInsets stores the latest insets in pendingInsets and sets imeTarget, but
 * applies them at once only when the animating and animationEnded flags are both false.
 * onAnimationEnd, or run() when posted on API 30, applies pendingInsets and then clears it. Every
 * path returns CONSUMED when the host consumes insets.
 */
package com.walletconnect

import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.a

// Dispatch mode 0 when the insets are consumed, 1 otherwise.
class ImeInsetsAnimationCallback(private val composeInsets: ComposeInsetsHost) :
    InsetsAnimationCallback(if (composeInsets.consumes) 0 else 1),
    OnApplyWindowInsetsListener,
    View.OnAttachStateChangeListener,
    Runnable {

    private var animating = false
    private var animationEnded = false

    // Insets last received in `onApplyWindowInsets()`; applied to
    // `composeInsets` once the animation ends.
    private var pendingInsets: WindowInsetsCompat? = null

    override fun onAnimationPrepare(animation: WindowInsetsAnimationCompat) {
        animating = true
        animationEnded = true
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat =
        insets.also { composeInsets.update(it) }.let {
            if (composeInsets.consumes) WindowInsetsCompat.CONSUMED else it
        }

    override fun onAnimationStart(animation: WindowInsetsAnimationCompat, bounds: AsyncResultHolder): AsyncResultHolder {
        animating = false
        return bounds
    }

    override fun onAnimationEnd(animation: WindowInsetsAnimationCompat) {
        animating = false
        animationEnded = false
        val insets = pendingInsets
        // A zero-duration animation leaves the host as onProgress set it, and pendingInsets is
        // still cleared below.
        if (animation.impl.durationMillis != 0L && insets != null) {
            composeInsets.updateImeSource(insets)
            // 8 is the IME inset type
            composeInsets.imeTarget.setValue(a.w(insets.getInsets(8)))
            composeInsets.update(insets)
        }
        pendingInsets = null
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        pendingInsets = insets
        // 8 is the IME inset type
        composeInsets.imeTarget.setValue(a.w(insets.getInsets(8)))
        if (animating) {
            // Only on API 30 (R) is run() posted to the view while animating, so the pending
            // insets are applied without waiting for onAnimationEnd.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                v.post(this)
            }
        } else if (!animationEnded) {
            // No animation in progress: apply the insets right away.
            composeInsets.updateImeSource(insets)
            composeInsets.update(insets)
        }
        return if (composeInsets.consumes) WindowInsetsCompat.CONSUMED else insets
    }

    override fun onViewDetachedFromWindow(v: View) {}
    /**
     * Requesting insets on attach makes onApplyWindowInsets run with the window's current insets.
     */
    override fun onViewAttachedToWindow(v: View) {
        v.requestApplyInsets()
    }

    override fun run() {
        if (animating) {
            animating = false
            // Don't wait for onEnd() to assign the final inset.
            animationEnded = false
            pendingInsets?.let {
                composeInsets.updateImeSource(it)
                composeInsets.update(it)

                pendingInsets = null
            }
        }
    }
}
