// Stands in for part of img.ly's editor SDK: the animator listener of the tool panels' slider and mode bar fades, written from its callers.
package com.walletconnect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Draws [views] on hardware layers while the animation runs and puts their layer types back when
 * it ends or is cancelled; [kind] is the variant its callers pick (they all pass 2, the layer one).
 */
class c03(views: Array<out View>, @Suppress("UNUSED_PARAMETER") kind: Int) : AnimatorListenerAdapter() {
    private val targets: List<View> = views.toList()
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
