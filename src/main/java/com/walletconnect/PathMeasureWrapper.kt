/*
 * Exposes PathMeasure segment extraction for ContentPath destinations backed by an
 * android.graphics.Path.
 */
package com.walletconnect

import android.graphics.PathMeasure

class PathMeasureWrapper(val internalPathMeasure: PathMeasure) : PathMeasureSource {

    /**
     * Any other ContentPath type throws. The true flag starts the copied segment with a moveTo.
     */
    fun getSegment(startDistance: Float, stopDistance: Float, destination: ContentPath): Boolean {
        if (destination !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        return internalPathMeasure.getSegment(startDistance, stopDistance, destination.internalPath, true)
    }
}
