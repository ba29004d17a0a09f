// Stands in for img.ly's brush GL programs and bitmap factory (BrushDrawer's callers), uniform locations cached in their fields (-1 until looked up); they draw nothing here.
package com.walletconnect

import android.graphics.Bitmap

/** The program that stamps the brush texture along a stroke. */
class BrushStepProgram : ly.img.android.opengl.canvas.h() {
    @JvmField
    var uImageHandle: Int = -1

    @JvmField
    var uStepAlphaHandle: Int = -1

    @JvmField
    var uBrushSizeHandle: Int = -1

    /** Makes the program the current one. */
    fun use() = n()

    /** The location of the uniform [name]. */
    fun getUniform(name: String): Int = i(name)

    override fun j() {
        uImageHandle = -1
        uStepAlphaHandle = -1
        uBrushSizeHandle = -1
    }
}

/** The program that paints the brush's round, soft-edged tip into its texture. */
class BrushHardnessProgram : ly.img.android.opengl.canvas.h() {
    @JvmField
    var uHardnessHandle: Int = -1

    @JvmField
    var uColorHandle: Int = -1

    /** Makes the program the current one. */
    fun use() = n()

    /** The location of the uniform [name]. */
    fun getUniform(name: String): Int = i(name)

    override fun j() {
        uHardnessHandle = -1
        uColorHandle = -1
    }
}

/** Makes the bitmaps the brush draws its tip into. */
object BitmapProvider {
    @JvmStatic
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), config)
}
