// Stands in for part of img.ly's editor SDK, written from its callers (GlRect, the preview operations): a GL shape, its vertex and texture coordinates bound to a program's a_position and a_texCoord. It makes GL calls only when drawn, where a GL context is current.
package ly.img.android.opengl.canvas

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** A quad of [vertices] (x, y pairs in clip space) and [textureCoords]. */
open class i(vertices: FloatArray, textureCoords: FloatArray, @JvmField val useVbo: Boolean) {

    constructor(useVbo: Boolean) : this(DEFAULT_VERTICES, DEFAULT_TEXTURE_COORDS, useVbo)

    /** A quad of interleaved [data] (x, y, u, v per corner); [isStatic] shapes keep their vertices. */
    constructor(data: FloatArray, isStatic: Boolean) : this(positionsOf(data), textureCoordsOf(data), false) {
        a = isStatic
    }

    /** Whether the shape was made static (its vertices are not meant to change). */
    @JvmField
    var a: Boolean = false

    /** Whether the shape was switched to dynamic after all. */
    @JvmField
    var e: Boolean = false

    private var pending: FloatArray? = null

    /** Starts replacing the interleaved coordinates (b), sets them (g), and takes them (c). */
    fun b() {
        pending = null
    }

    fun g(data: FloatArray) {
        pending = data.copyOf()
    }

    fun c() {
        val data = pending ?: return
        pending = null
        i(positionsOf(data), textureCoordsOf(data))
    }

    private var vertexBuffer: FloatBuffer = toBuffer(vertices)
    private var textureBuffer: FloatBuffer = toBuffer(textureCoords)
    private var positionLocation = -1
    private var texCoordLocation = -1
    private var boundProgram: h? = null

    /** Replaces the coordinates. */
    fun i(vertices: FloatArray, textureCoords: FloatArray) {
        vertexBuffer = toBuffer(vertices)
        textureBuffer = toBuffer(textureCoords)
    }

    /** Binds the shape's coordinates to [program]'s attributes. */
    open fun e(program: h) {
        if (boundProgram !== program) {
            boundProgram = program
            positionLocation = program.attributeLocation("a_position")
            texCoordLocation = program.attributeLocation("a_texCoord")
            onRebound()
        }
        program.n()
        if (positionLocation >= 0) {
            GLES20.glEnableVertexAttribArray(positionLocation)
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer.position(0))
        }
        if (texCoordLocation >= 0) {
            GLES20.glEnableVertexAttribArray(texCoordLocation)
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer.position(0))
        }
    }

    /** Called when the shape is bound to another program. */
    open fun onRebound() {}

    /** Draws the quad. */
    fun j() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Unbinds the shape's attributes. */
    fun d() {
        if (positionLocation >= 0) GLES20.glDisableVertexAttribArray(positionLocation)
        if (texCoordLocation >= 0) GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

    companion object {
        @JvmField
        val DEFAULT_VERTICES = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)

        @JvmField
        val DEFAULT_TEXTURE_COORDS = floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)

        /** The whole viewport as interleaved x, y, u, v corners (top left, bottom left, top right, bottom right). */
        @JvmField
        val v = floatArrayOf(-1f, 1f, 0f, 0f, -1f, -1f, 0f, 1f, 1f, 1f, 1f, 0f, 1f, -1f, 1f, 1f)

        /** The same whole-view quad under the name the GL thumbnail views pass to their shape (its own copy of [v]). */
        @JvmField
        val w = v.copyOf()

        /** The x, y pairs of interleaved x, y, u, v data. */
        private fun positionsOf(data: FloatArray): FloatArray =
            FloatArray(data.size / 2) { data[(it / 2) * 4 + it % 2] }

        /** The u, v pairs of interleaved x, y, u, v data. */
        private fun textureCoordsOf(data: FloatArray): FloatArray =
            FloatArray(data.size / 2) { data[(it / 2) * 4 + 2 + it % 2] }

        private fun toBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }
}
