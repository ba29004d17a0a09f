// Stands in for img.ly's camera preview filter step and its GL programs (GlFilterOperation's callers): the base of a filter step, the LUT, hatch and duotone programs and the LUT texture; the programs draw nothing here.
package com.walletconnect

import android.graphics.Bitmap

/** A camera preview step that applies a filter; it draws again only when [dirty]. */
abstract class GlFilterBaseOperation : GlOperation() {
    /** Whether the filter must be drawn again for the next frame. */
    @JvmField
    var dirty: Boolean = true

    /** Makes the step's GL objects. */
    abstract fun initialize()

    /** The filtered texture of [op]. */
    abstract fun applyFilter(op: GlTexture): GlTexture

    override fun c() = initialize()

    override fun doOperation(texture: GlTexture): GlTexture? = applyFilter(texture).also { dirty = false }
}

/** The program that looks the colors up in a LUT texture. */
class GlLutShader : ly.img.android.opengl.canvas.h() {
    private var textureSize = 0
    private var rows = 0
    private var columns = 0
    private var intensity = 1f
    private var image: GlTexture? = null
    private var lut: GlTexture? = null

    fun useExternalTexture(external: Boolean) = setExternalInput(external)

    fun setTextureSize(size: Int) {
        textureSize = size
    }

    fun setRows(value: Int) {
        rows = value
    }

    fun setColumns(value: Int) {
        columns = value
    }

    fun setIntensity(value: Float) {
        intensity = value
    }

    fun setImage(texture: GlTexture) {
        image = texture
    }

    fun setLutTexture(texture: GlTexture) {
        lut = texture
    }
}

/** The program that draws a hatch pattern; its uniform locations are cached (-1 until looked up). */
class GlHatchShader : ly.img.android.opengl.canvas.h() {
    @JvmField
    var deltaHandle: Int = -1

    @JvmField
    var widthHandle: Int = -1

    @JvmField
    var heightHandle: Int = -1

    @JvmField
    var imageHandle: Int = -1

    override fun j() {
        deltaHandle = -1
        widthHandle = -1
        heightHandle = -1
        imageHandle = -1
    }
}

/** The program that maps the image to two colors; its uniform locations are cached (-1 until looked up). */
class GlDuotoneShader : ly.img.android.opengl.canvas.h() {
    @JvmField
    var lightHandle: Int = -1

    @JvmField
    var darkHandle: Int = -1

    @JvmField
    var imageHandle: Int = -1

    private var intensity = 0f
    private var image: GlTexture? = null

    fun useExternalTexture(external: Boolean) = setExternalInput(external)

    fun setIntensity(value: Float) {
        intensity = value
    }

    fun setImage(texture: GlTexture) {
        image = texture
    }

    override fun j() {
        lightHandle = -1
        darkHandle = -1
        imageHandle = -1
    }
}

/** The texture the LUT bitmap goes to. */
class GlLutTexture : GlImageTexture()

/** [this] mapped from [fromStart]..[fromEnd] to [toStart]..[toEnd]: 0.5 of 0..1 to -1..1 gives 0. */
fun Float.mapRange(fromStart: Float, fromEnd: Float, toStart: Float, toEnd: Float): Float =
    toStart + (this - fromStart) / (fromEnd - fromStart) * (toEnd - toStart)
