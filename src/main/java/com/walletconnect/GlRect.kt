package com.walletconnect

import android.opengl.GLES20

import ly.img.android.opengl.canvas.h
import ly.img.android.opengl.canvas.i
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A quad drawn as four vertices. Coordinate changes are cached and only uploaded on the next e()
 * call.
 */
class GlRect : i {

    constructor(initWithVBo: Int) : super(false)

    /**
     * The arrays are kept by reference, so the normalising methods write into the caller's arrays.
     */
    constructor(verticesData: FloatArray, textureData: FloatArray, initWithVBO: Boolean) : super(verticesData, textureData, initWithVBO) {
        this.vertexCords = verticesData
        this.textureCords = textureData
    }

    constructor() : super(false)

    // Splits interleaved vertex and texture coordinates; the stored coordinates keep their defaults
    constructor(verticesData: FloatArray, initWithVBO: Boolean) : super(
        FloatArray(8) { verticesData[it * 2 - it % 2] },
        FloatArray(8) { verticesData[it * 2 + 2 - it % 2] },
        initWithVBO,
    )

    private var vertexCords: FloatArray = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
    private var textureCords: FloatArray = floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)
    private var needUpdate = false

    /**
     * Pending coordinates are pushed before the base class binds, so edits take effect on the next
     * draw.
     */
    override fun e(program: h) {
        if (needUpdate) {
            needUpdate = false
            i(vertexCords, textureCords)
        }
        super.e(program)
    }

    fun draw() {
        // Four vertices form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Maps pixel coordinates to clip space, flipping y. With width 200, x = 0, 100 and 200 become
     * -1, 0 and 1. y = 0 becomes 1 and y = height becomes -1.
     */
    fun normalizeVertices(rect: MultiRect, matrix: PooledTransformMatrix?, width: Int, height: Int) {
        val d = vertexCords
        rect.n(d, false)
        matrix?.mapPoints(d)

        val fWidth = width / 2f
        val fHeight = height / 2f

        for (i: Int in d.indices) {
            // Even indices are x and odd indices are y.
            if (i and 1 == 0) {
                d[i] = -1f + d[i] / fWidth
            } else {
                d[i] = 1f - d[i] / fHeight
            }
        }

        needUpdate = true
    }

    /**
     * After a rebind the GL data must be uploaded again.
     */
    override fun onRebound() {
        needUpdate = true
    }

    override fun toString(): String = "GlRect(vertexCords=${vertexCords.contentToString()}, textureCords=${textureCords.contentToString()}, needUpdate=$needUpdate)"

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Scales texture coordinates to 0..1 by texture size without flipping y. For example, x =
         * 256 on a 512-wide texture becomes 0.5. Rotation turns them around the texture centre.
         */
        fun updateTextureCoords(dst: GlRect, tileRect: MultiRect, texWidth: Int, texHeight: Int, rotation: Float = 0f) {
            val d = dst.textureCords

            tileRect.n(d, true)

            val fWidth = texWidth.toFloat()
            val fHeight = texHeight.toFloat()

            for (i in d.indices) {
                if (i and 1 == 0) {
                    d[i] = d[i] / fWidth
                } else {
                    d[i] = d[i] / fHeight
                }
            }

            if (rotation != 0f) {
                PooledTransformMatrix.obtain().apply {
                    setRotate(rotation, 0.5f, 0.5f)
                    mapPoints(d)
                    // Returns the matrix to its pool after use.
                    recycle()
                }
            }
            dst.needUpdate = true
        }

        /**
         * Like normalizeVertices, but measured from contextRect's origin. For a left of 100 and a
         * width of 400, x = 100 becomes -1 and x = 300 becomes 0.
         */
        fun toNormalizedVertices(dst: GlRect, rect: MultiRect, transform: PooledTransformMatrix? = null, contextRect: MultiRect) {
            val d = dst.vertexCords
            rect.n(d, false)
            transform?.mapPoints(d)

            val offsetX = -contextRect.left
            val offsetY = -contextRect.top
            val fWidth = contextRect.width() / 2.0f
            val fHeight = contextRect.height() / 2.0f

            for (i in d.indices) {
                if (i and 1 == 0) {
                    d[i] = -1f + (d[i] + offsetX) / fWidth
                } else {
                    d[i] = 1f - (d[i] + offsetY) / fHeight
                }
            }
            dst.needUpdate = true
        }

        /** m(...) reads as updateTextureCoords(...); [flags] is the default-argument mask of the call. */
        @JvmStatic
        fun m(dst: GlRect, tileRect: MultiRect, texWidth: Int, texHeight: Int, rotation: Float, flags: Int) {
            updateTextureCoords(dst, tileRect, texWidth, texHeight, rotation)
        }
    }
}
