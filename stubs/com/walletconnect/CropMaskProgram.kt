// Stands in for img.ly's crop mask GL program (RoxCropMaskOperation's caller), its uniform locations cached in its fields (-1 until looked up); it draws nothing here.
package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect

/** The program that darkens what lies outside the crop; positions and sizes go to it normalized to the drawn region. */
class CropMaskProgram : ly.img.android.opengl.canvas.h() {
    /** Whether the source texture of this frame is not valid yet. */
    @JvmField
    var sourceInvalid: Boolean = false

    @JvmField
    var bgColorHandle: Int = -1

    @JvmField
    var texSizeHandle: Int = -1

    @JvmField
    var sizeHandle: Int = -1

    @JvmField
    var gradientSizeHandle: Int = -1

    @JvmField
    var startPositionHandle: Int = -1

    @JvmField
    var imageHandle: Int = -1

    private val region = MultiRect.obtainEmpty()
    private val image = MultiRect.obtainEmpty()
    private var textureWidth = 1
    private var textureHeight = 1

    /** The drawn [pixelRect] of the [image], into a texture of [textureWidth] x [textureHeight]. */
    fun setCropRegion(pixelRect: MultiRect, image: MultiRect, textureWidth: Int, textureHeight: Int) {
        region.set(pixelRect)
        this.image.set(image)
        this.textureWidth = maxOf(textureWidth, 1)
        this.textureHeight = maxOf(textureHeight, 1)
    }

    /** [size] in image pixels as a fraction of the drawn region's width. */
    fun normalizeSize(size: Float): Float {
        val width = region.width()
        return if (width > 0f) size / width else 0f
    }

    /** The image point ([x], [y]) as a position 0..1 inside the drawn region. */
    fun normalizePosition(x: Float, y: Float): FloatArray {
        val width = region.width()
        val height = region.height()
        return floatArrayOf(
            if (width > 0f) (x - region.left) / width else 0f,
            if (height > 0f) (y - region.top) / height else 0f
        )
    }

    override fun j() {
        bgColorHandle = -1
        texSizeHandle = -1
        sizeHandle = -1
        gradientSizeHandle = -1
        startPositionHandle = -1
        imageHandle = -1
    }
}
