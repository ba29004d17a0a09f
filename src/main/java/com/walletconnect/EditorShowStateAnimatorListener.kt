/*
 * Applies a stored transformation to an EditorShowState once an animation finishes without being
 * cancelled. Callers fill rotateOnce and the two 2-element arrays before the animation ends, and
 * the end callback passes them to applyTransformation.
 */
package com.walletconnect

import android.animation.Animator
import ly.img.android.pesdk.backend.model.state.EditorShowState

class EditorShowStateAnimatorListener(private val state: EditorShowState) :
    Animator.AnimatorListener {
    var canceled = false
    val firstValues: FloatArray
    val secondValues: FloatArray
    var rotateOnce: Float = 0f

    init {
        this.canceled = false
        this.firstValues = FloatArray(2)
        this.secondValues = FloatArray(2)
    }

    public override fun onAnimationStart(animation: Animator) {
        // Clearing the flag on each start stops an earlier cancel from blocking the transformation
        // of a later run.
        this.canceled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!this.canceled) state.applyTransformation(this.rotateOnce, this.firstValues, this.secondValues)
    }

    override fun onAnimationCancel(animation: Animator) {
        this.canceled = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
