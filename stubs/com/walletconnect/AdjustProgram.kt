// Stands in for part of img.ly's editor SDK, written from their callers (RoxAdjustOperation, RoxSharpnessOperation): the GL programs that apply the color adjustments and the sharpening, their uniform locations cached in their fields (-1 until looked up). They draw nothing here.
package com.walletconnect

import android.graphics.ColorMatrix

class lo3 : ly.img.android.opengl.canvas.h() {
    /** u_image. */
    @JvmField
    var H: Int = -1

    /** u_blacks. */
    @JvmField
    var L: Int = -1

    /** u_gamma. */
    @JvmField
    var M: Int = -1

    /** u_highlights. */
    @JvmField
    var Q: Int = -1

    /** u_shadows. */
    @JvmField
    var S: Int = -1

    /** u_temperature. */
    @JvmField
    var X: Int = -1

    /** u_whites. */
    @JvmField
    var Y: Int = -1

    private val colorMatrix = ColorMatrix()

    /** The color matrix applied after the adjustments. */
    fun o(matrix: ColorMatrix) {
        colorMatrix.set(matrix)
    }

    /** Draws the bound source over the bound target; nothing is drawn here. */
    fun c() {}

    override fun j() {
        H = -1; L = -1; M = -1; Q = -1; S = -1; X = -1; Y = -1
    }
}

/** The GL program that sharpens a texture (RoxSharpnessOperation), its uniform locations cached in its fields. It draws nothing here. */
class GlProgramSharpness : ly.img.android.opengl.canvas.h() {
    /** u_image. */
    @JvmField
    var H: Int = -1

    /** u_sharpness. */
    @JvmField
    var L: Int = -1

    /** u_pixelDimension. */
    @JvmField
    var M: Int = -1

    /** Draws the bound source over the bound target; nothing is drawn here. */
    fun c() {}

    override fun j() {
        H = -1; L = -1; M = -1
    }
}
