// Stands in for part of img.ly's editor SDK, written from its caller (RoxBackgroundRemoveOperation): the quad and the GL program that draw the image through its segmentation mask; GL drawing does not run here (no GL context under Robolectric), so they keep their coordinates and locations and make GL calls only where a context is current.
package com.walletconnect

import android.opengl.GLES20
import ly.img.android.opengl.canvas.h
import ly.img.android.opengl.canvas.i
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/** The quad the mask is drawn with: j sets its corners, i its texture coordinates, both relative to a context rect. */
class bo3 {
    private val shape = i(false)
    private val vertices = i.DEFAULT_VERTICES.copyOf()
    private val textureCoords = i.DEFAULT_TEXTURE_COORDS.copyOf()

    /** The corners of [rect] (mapped by [transform]) in clip space of [contextRect] (y up). */
    fun j(rect: MultiRect, transform: PooledTransformMatrix?, contextRect: MultiRect) {
        corners(rect, transform, vertices)
        for (index in vertices.indices) {
            vertices[index] = if (index and 1 == 0) {
                -1f + 2f * (vertices[index] - contextRect.left) / contextRect.width()
            } else {
                1f - 2f * (vertices[index] - contextRect.top) / contextRect.height()
            }
        }
        shape.i(vertices, textureCoords)
    }

    /** The corners of [rect] (mapped by [transform]) as texture coordinates 0..1 of [contextRect]. */
    fun i(rect: MultiRect, transform: PooledTransformMatrix?, contextRect: MultiRect) {
        corners(rect, transform, textureCoords)
        for (index in textureCoords.indices) {
            textureCoords[index] = if (index and 1 == 0) {
                (textureCoords[index] - contextRect.left) / contextRect.width()
            } else {
                (textureCoords[index] - contextRect.top) / contextRect.height()
            }
        }
        shape.i(vertices, textureCoords)
    }

    /** Binds the quad's coordinates to [program] and makes it current. */
    fun d(program: h) = shape.e(program)

    /** Draws the quad. */
    fun h() = shape.j()

    /** Unbinds the quad's coordinates. */
    fun c() = shape.d()

    /** Top left, bottom left, top right, bottom right of [rect], as x, y pairs into [out]. */
    private fun corners(rect: MultiRect, transform: PooledTransformMatrix?, out: FloatArray) {
        out[0] = rect.left; out[1] = rect.top
        out[2] = rect.left; out[3] = rect.bottom
        out[4] = rect.right; out[5] = rect.top
        out[6] = rect.right; out[7] = rect.bottom
        transform?.mapPoints(out)
    }
}

/** The program that draws u_image with the alpha of u_maskTexture; L and H cache the two sampler locations (-1 until looked up). */
class xo3 : h(
    object : ShaderBase(
        "attribute vec4 a_position;\nattribute vec2 a_texCoord;\nvarying vec2 v_texCoord;\n" +
            "void main() {\n  gl_Position = a_position;\n  v_texCoord = a_texCoord;\n}\n",
        GLES20.GL_VERTEX_SHADER
    ) {},
    object : ShaderBase(
        "precision mediump float;\nuniform #INPUT_TYPE u_image;\nuniform sampler2D u_maskTexture;\nvarying vec2 v_texCoord;\n" +
            "void main() {\n  vec4 color = texture2D(u_image, v_texCoord);\n" +
            "  gl_FragColor = color * texture2D(u_maskTexture, v_texCoord).a;\n}\n",
        GLES20.GL_FRAGMENT_SHADER
    ) {}
) {
    @JvmField
    var L = -1

    @JvmField
    var H = -1

    /** The program was rebuilt: the cached locations no longer hold. */
    override fun j() {
        L = -1
        H = -1
    }
}
