/*
 * Turns the points of a PaintChunk into a smooth Path and draws dots sampled along it with OpenGL.
 * setChunk must be called first: it stores the chunk and context and creates a brush drawer, and
 * the other methods throw without them. buildPathFromPoints extends the path incrementally,
 * tracking consumed points in strokeIndex. drawSegments samples the path at fixed steps, maps the
 * samples through a matrix, uploads them to the vertex buffer and draws them. bindTextureAndColor
 * sets the shader's image and color uniforms. The path, pathMeasure and scratch arrays are shared
 * between calls.
 */
package com.walletconnect

import android.graphics.Color
import android.graphics.Path
import android.graphics.PathMeasure
import android.opengl.GLES20
import ly.img.android.opengl.canvas.g
import ly.img.android.pesdk.backend.brush.models.PaintChunk

class PathBrushRenderer {
    var relativeContext: RelativeContext? = null

    var paintChunk: PaintChunk? = null

    var brushDrawer: ly.img.android.pesdk.backend.brush.drawer.BrushDrawer? = null
    /**
     * Index of the next chunk point to add to path. It is reset to 0 only when setChunk receives a
     * different chunk, so repeated builds append only the new points.
     */
    var strokeIndex = 0
    var vertexBuffer: VertexBuffer? = null
    var glProgram: GlProgram? = null

    /**
     * Scratch output for getPosTan that holds the last sampled position, which position exposes.
     * The short finished-stroke case in drawSegments replaces it with a fresh array.
     */
    var point = floatArrayOf(0f, 0f)
    val tangent = floatArrayOf(0f, 0f)
    val path = Path()
    val pathMeasure = PathMeasure()
    val pointList = PointAllocator()
    /**
     * Scratch arrays reused by buildPathFromPoints for the points two before, one before, at and
     * one after the current index, so no arrays are allocated per segment.
     */
    val pointAlloc0 = floatArrayOf(0f, 0f)
    val pointAlloc1 = FloatArray(2)
    val pointAlloc2 = floatArrayOf(0f, 0f)
    val pointAlloc3 = floatArrayOf(0f, 0f)

    constructor()

    constructor(chunk: PaintChunk, relativeContext: RelativeContext) : this() {
        setChunk(chunk, relativeContext)
    }

    /**
     * segmentCount is a one-element in/out budget. Each loop pass decrements it, and sampling
     * stops once it was already zero or below; it is set to -1 if the path was not fully consumed.
     * The return value is the distance to resume from. Example: budget 2, path length 100, step
     * 10, start 0 samples at 0 and 10, the third pass leaves the budget at -1 and breaks, and the
     * call returns 20.
     */
    @Synchronized
    fun drawSegments(matrix: PooledTransformMatrix, startSegment: Float, segmentCount: IntArray): Float {
        buildPathFromPoints()

        val context =
            relativeContext ?: throw RuntimeException("call setChunk(...) before use")
        val drawer = brushDrawer ?: throw RuntimeException("call setChunk(...) before use")
        val chunk = paintChunk ?: throw RuntimeException("call setChunk(...) before use")

        drawer.b()

        val pathLength =
            pathMeasure.length
        var pathPosition =
            startSegment
        // The step is the brush's stepSize, floored at 1 / referenceSize, scaled to absolute
        // units: stepSize 0.01 with referenceSize 1000 gives max(0.01, 0.001) * 1000 = 10.
        val stepSize =
            Math.max(chunk.brush.stepSize, 1.0 / context.referenceSize) * context.referenceSize

        // Clears the reusable sample list without releasing its storage.
        pointList.size = 0

        val mappedTexture = chunk.points

        // A finished stroke shorter than one step would give no samples, so the first chunk point
        // is emitted ten times instead. The position then advances one step, so passing the
        // returned value back in skips this case.
        if (chunk.ended && pathLength < stepSize && startSegment < stepSize && mappedTexture.size > 0) {
            val updatedTexPath = floatArrayOf(0f, 0f)

            mappedTexture.getPoint(updatedTexPath, 0)
            point =
                updatedTexPath
            var i = 0
            while (i < 10) {
                pointList.ensureCapacity(pointList.size + 2)


                pointList.data[pointList.size] = point[0]
                pointList.size++
                pointList.data[pointList.size] = point[1]
                pointList.size++

                i++
            }
            pathPosition += stepSize.toFloat()
        } else {
            // getPosTan yields absolute positions, so each one is mapped back to relative
            // coordinates: with offsetX 100 and scaleX 2, x = 300 becomes (300 - 100) / 2 = 100.
            while (pathPosition < pathLength) {
                val remainingSegs = segmentCount[0]

                val segmentsLeft = remainingSegs - 1
                segmentCount[0] = segmentsLeft

                if (remainingSegs <= 0) break

                pathMeasure.getPosTan(pathPosition, point, tangent)

                val pt = point
                pt[0] = ((pt[0] - context.offsetX) / context.scaleX).toFloat()
                pt[1] = ((pt[1] - context.offsetY) / context.scaleY).toFloat()

                // Grows the backing array first, because the x,y pair is then written directly at
                // size and size + 1.
                pointList.ensureCapacity(pointList.size + 2)


                pointList.data[pointList.size] = point[0]
                pointList.size++
                pointList.data[pointList.size] = point[1]
                pointList.size++

                pathPosition += stepSize.toFloat()
            }
        }

        if (pathPosition < pathLength) {
            segmentCount[0] = -1
        }

        pointList.run {
            // size counts floats, so size shr 1 is the number of x,y pairs (20 floats give 10
            // points), which the matrix transforms in place.
            matrix.mapPoints(data, 0, data, 0, size shr 1)
        }
        with(pointList) {
            if (size > 0) {
                vertexBuffer?.let {
                    it.setPoints(pointList)
                    val glProgram1 = drawer.a()
                    it.enable(glProgram1)
                    // bufSize is halved to get the vertex count, matching the two floats written
                    // per point.
                    val n = it.bufSize / 2

                    GLES20.glDrawArrays(0x0000, 0, n)

                    // After drawing, if the buffer handle is not -1, its vertex attribute is
                    // disabled and the buffer unbound before checking for GL errors.
                    if (it.bufferHandle != -1) {
                        GLES20.glBindBuffer(34962, it.bufferHandle)
                        (g.Companion_2).run {
                            it.attributeLocation
                                .run {
                                GlHelper.disableVertexAttrib(this)
                            }
                        }
                        GLES20.glBindBuffer(34962, 0)
                        AnnotationUtils.checkGlError()
                    }
                }
            }
        }

        // Detaches the path from pathMeasure; buildPathFromPoints attaches it again at the start
        // of the next draw.
        pathMeasure.setPath(null, false)
        return pathPosition
    }

    /**
     * Activates the program and looks up the u_image and u_color locations once, caching them in
     * place of -1. It then passes the image uniform to the chunk texture and uploads the color
     * with RGB premultiplied by alpha: alpha 128 and red 255 give red 255 * (128/255) / 255 ≈
     * 0.502 and alpha ≈ 0.502. If glProgram is null the block is skipped and the final line
     * throws.
     */
    fun bindTextureAndColor(chunkTexture: ly.img.android.opengl.textures.a): GlProgram {
        val glProgram = glProgram
        glProgram?.run {
            use()

            if (imageUniform == -1) {
                imageUniform = getUniformLocation("u_image")
            }
            chunkTexture.c(imageUniform, 33984)

            val chunk =
                paintChunk
                    ?: throw RuntimeException("call setChunk(...) before use")
            val brushPreset = chunk.brush

            val norm = Color.alpha(brushPreset.d) / 255f
            val textureRed = (Color.red(brushPreset.d) * norm) / 255f
            val textureGreen =
                (Color.green(brushPreset.d) * norm) / 255f
            val textureBlue = (Color.blue(brushPreset.d) * norm) / 255f
            val textureAlpha =
                Color.alpha(brushPreset.d) / 255f

            if (colorUniform == -1) {
                colorUniform = getUniformLocation("u_color")
            }

            GLES20.glUniform4f(
                colorUniform,
                textureRed,
                textureGreen,
                textureBlue,
                textureAlpha
            )
        }
        return glProgram ?: throw RuntimeException("call setupForGl()")
    }



    /**
     * Always records the context, but resets the path, drawer and strokeIndex only when a
     * different chunk instance arrives (identity check). Calling again with the same chunk keeps
     * the path built so far.
     */
    fun setChunk(aChunk: PaintChunk, aContext: RelativeContext) {
        relativeContext = aContext
        if (aChunk !== paintChunk) {
            paintChunk = aChunk
            path.reset()

            brushDrawer = ly.img.android.pesdk.backend.brush.drawer.BrushDrawer(aChunk.brush, aContext)

            strokeIndex = 0
        }
    }

    /**
     * Appends cubic Bezier segments for the points from strokeIndex onward. The first control
     * point is prev + (current - beforePrev) / 3 and the second is current - (next - prev) / 3.
     * Below index 2 the previous point stands in for the one before it, and at the last point the
     * current point stands in for the next.
     */
    @Synchronized
    fun buildPathFromPoints() {
        val context =
            relativeContext ?: throw RuntimeException("call setChunk(...) before use")
        val chunk = paintChunk ?: throw RuntimeException("call setChunk(...) before use")

        var index = strokeIndex

        val texture = chunk.points
        // points holds x,y pairs, so size shr 1 is the point count: 4 floats give 2 points and
        // last = 1.
        val sm1 = texture.size shr 1
        val last = sm1 - 1

        // The first build only starts the path at point 0; segments are added from point 1 on.
        if (index == 0) {
            texture.getPoint(pointAlloc0, index)
            context.toAbsolute(pointAlloc0)

            path.moveTo(pointAlloc0[0], pointAlloc0[1])

            index++
            strokeIndex = 1
        }

        while (index <= last) {
            texture.getPoint(pointAlloc2, index)
            context.toAbsolute(pointAlloc2)
            texture.getPoint(pointAlloc1, index - 1)
            context.toAbsolute(pointAlloc1)

            var pointAlloc3: FloatArray? = null
            if (index < last) {
                val alloc3 = this.pointAlloc3
                texture.getPoint(alloc3, index + 1)
                context.toAbsolute(alloc3)
                pointAlloc3 = alloc3
            }

            var pointAlloc0 = this.pointAlloc1
            if (index >= 2) {
                this.pointAlloc0.also { newAlloc ->
                    texture.getPoint(newAlloc, index - 2)
                    context.toAbsolute(newAlloc)
                    pointAlloc0 = newAlloc
                }
            }

            val interpolationWeight0: Float
            val interpolationWeight1: Float
            if (pointAlloc3 == null) {
                interpolationWeight0 = (pointAlloc2[0] - pointAlloc1[0]) / 3f
                interpolationWeight1 = (pointAlloc2[1] - pointAlloc1[1]) / 3f
            } else {
                interpolationWeight0 = (pointAlloc3[0] - pointAlloc1[0]) / 3f
                interpolationWeight1 = (pointAlloc3[1] - pointAlloc1[1]) / 3f
            }

            // Worked case for points (0,0), (30,0), (60,30) at index 1: there is no next point, so
            // the controls are (0,0) + (30,0) / 3 = (10,0) and (30,0) - (30,0) / 3 = (20,0).
            path.cubicTo(
                pointAlloc1[0] + (pointAlloc2[0] - pointAlloc0[0]) / 3f,
                pointAlloc1[1] + (pointAlloc2[1] - pointAlloc0[1]) / 3f,
                pointAlloc2[0] - interpolationWeight0,
                pointAlloc2[1] - interpolationWeight1,
                pointAlloc2[0],
                pointAlloc2[1]
            )

            index++
            strokeIndex = index
        }

        // Re-attaches the grown path so pathMeasure.length covers the new points.
        pathMeasure.setPath(path, false)
    }

    /** [paintChunk] under the name the brush preview reads. */
    val chunk: PaintChunk?
        get() = paintChunk

    /** The last sampled position ([point]), as the brush preview reads it. */
    val position: FloatArray
        get() = point

    /** [buildPathFromPoints] under the name the brush preview calls. */
    fun preparePath() = buildPathFromPoints()
}
