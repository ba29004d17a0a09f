// Stands in for the img.ly editor's GL program that fills the crop with a background colour around an inverted text design's cut-out; GL drawing runs only where a GL context is current.
package com.walletconnect

import ly.img.android.opengl.canvas.h

class InvertCutProgram : h() {
    /** Location of u_background_color; -1 until looked up. */
    var backgroundColorHandle = -1

    fun getUniform(name: String): Int = i(name)

    override fun j() {
        backgroundColorHandle = -1
    }
}
