// Stands in for the img.ly editor's base of a brush GL program: the canvas program with the image and colour uniforms a brush path is drawn with.
package com.walletconnect

import ly.img.android.opengl.canvas.h

open class GlProgram(vararg shaders: ShaderBase) : h(*shaders) {
    /** Location of u_image; -1 until looked up. */
    var imageUniform = -1

    /** Location of u_color; -1 until looked up. */
    var colorUniform = -1

    /** Makes the program the current one (building it first). */
    fun use() = n()


    override fun j() {
        imageUniform = -1
        colorUniform = -1
    }
}
