// Stands in for part of img.ly's editor SDK: the animator listener that its tool panels add to their
// show and exit animations, written from its callers.
package com.walletconnect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Draws [view] and [views] on hardware layers while the animation runs and puts their layer types
 * back when it ends or is cancelled.
 */
class LayerTypeAnimatorListener(view: View?, vararg views: View?) : AnimatorListenerAdapter() {
    private val targets: List<View> = (listOf(view) + views).filterNotNull()
    private val previousTypes = IntArray(targets.size)

    override fun onAnimationStart(animation: Animator) {
        targets.forEachIndexed { i, v ->
            previousTypes[i] = v.layerType
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        targets.forEachIndexed { i, v -> v.setLayerType(previousTypes[i], null) }
    }

    override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
}
