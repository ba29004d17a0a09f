// Stands in for part of img.ly's editor SDK: the matrix evaluator of its pooled transform matrix,
// written from its caller (EditorShowState's transform animation).
package com.walletconnect

import android.animation.TypeEvaluator
import android.graphics.Matrix

/** Interpolates each of the nine matrix values between the start and end matrix. */
class NullRenderAnswer : TypeEvaluator<Matrix> {
    private val startValues = FloatArray(9)
    private val endValues = FloatArray(9)

    @Synchronized
    override fun evaluate(fraction: Float, startValue: Matrix, endValue: Matrix): Matrix {
        startValue.getValues(startValues)
        endValue.getValues(endValues)
        for (i in 0 until 9) startValues[i] += (endValues[i] - startValues[i]) * fraction
        return PooledTransformMatrix.obtain().apply { setValues(startValues) }
    }
}
