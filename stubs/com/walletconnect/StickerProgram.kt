// Stands in for the img.ly editor's GL program that draws a sticker or text design texture with its opacity and the outline outside the crop; GL drawing runs only where a GL context is current.
package com.walletconnect

import android.opengl.GLES20
import ly.img.android.opengl.canvas.h

class StickerProgram : h() {
    /** Uniform locations, -1 until looked up. */
    var imageHandle = -1
    var opacityHandle = -1
    var outsideLineColorHandle = -1
    var outsideLineAspectHandle = -1
    var outsideRangeRectHandle = -1

    /** Whether the texture drawn is an external (surface) one. */
    fun setUseDynamicInput(value: Boolean) = setExternalInput(value)

    fun getUniform(name: String): Int = i(name)

    fun setOpacity(opacity: Float) {
        if (opacityHandle == -1) opacityHandle = getUniform("u_opacity")
        GLES20.glUniform1f(opacityHandle, opacity)
    }

    override fun j() {
        imageHandle = -1
        opacityHandle = -1
        outsideLineColorHandle = -1
        outsideLineAspectHandle = -1
        outsideRangeRectHandle = -1
    }
}
