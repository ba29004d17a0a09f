// Stands in for part of img.ly's editor SDK, written from its callers (SpriteLayerSettings,
// FrameGlLayer, RoxClarityOperation): the color matrices of the sticker and frame adjustments.
package com.walletconnect

import android.graphics.ColorMatrix

object ColorMatrixUtils {

    /** Contrast around mid grey: 0 keeps the colors, -1 gives flat grey, 1 doubles the contrast. */
    @JvmStatic
    fun contrastMatrix(contrast: Float): ColorMatrix {
        val scale = contrast + 1f
        val translate = (-0.5f * scale + 0.5f) * 255f
        return ColorMatrix(floatArrayOf(
            scale, 0f, 0f, 0f, translate,
            0f, scale, 0f, 0f, translate,
            0f, 0f, scale, 0f, translate,
            0f, 0f, 0f, 1f, 0f,
        ))
    }

    /** Adds [brightness] (-1..1) of full white to each color channel. */
    @JvmStatic
    fun brightnessMatrix(brightness: Float): ColorMatrix {
        val translate = brightness * 255f
        return ColorMatrix(floatArrayOf(
            1f, 0f, 0f, 0f, translate,
            0f, 1f, 0f, 0f, translate,
            0f, 0f, 1f, 0f, translate,
            0f, 0f, 0f, 1f, 0f,
        ))
    }

    /** Scales the alpha channel by [opacity] (0..1). */
    @JvmStatic
    fun opacityMatrix(opacity: Float): ColorMatrix = ColorMatrix().apply { setScale(1f, 1f, 1f, opacity) }

    /** The same as [opacityMatrix]. */
    @JvmStatic
    fun generateOpacityMatrix(opacity: Float): ColorMatrix = opacityMatrix(opacity)

    /** Clarity as a contrast change of [clarity] around mid grey. */
    @JvmStatic
    fun createClarityMatrix(clarity: Float): ColorMatrix = contrastMatrix(clarity)

    /** v(brightness) reads as brightnessMatrix(brightness). */
    @JvmStatic
    fun v(brightness: Float): ColorMatrix = brightnessMatrix(brightness)

    /** u(contrast) reads as contrastMatrix(contrast). */
    @JvmStatic
    fun u(contrast: Float): ColorMatrix = contrastMatrix(contrast)
}
