/*
 * Holds two graphics paths and a measure wrapper around a new platform PathMeasure, created once
 * for each instance.
 */
package com.walletconnect

import android.graphics.PathMeasure

class PathMeasureState {
    val checkPath: GraphicsPath = androidx.compose.ui.graphics.b.g()
    val pathMeasure: PathMeasureSource = PathMeasureWrapper(PathMeasure())
    val pathToDraw: GraphicsPath = androidx.compose.ui.graphics.b.g()
}
