/*
 * Composites the edited image and its layers into one of two framebuffer textures and returns that
 * texture as the operation's result. doOperation maps the requested region back through the
 * inverse transform and fetches that part of the source. It then optionally draws a tiled
 * transparency pattern and draws the transformed source. Under the layer list's read lock it then
 * draws every layer and an optional watermark with premultiplied source-over blending. Overlay
 * layers need the picture beneath them as input, so drawLayer switches to the other buffer and
 * samples the previous one as background; bufferIndex tracks which buffer holds the picture and is
 * where the result is read.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20

import com.walletconnect.GlCanvasLayer
import com.walletconnect.GlContextDestroyDetector
import com.walletconnect.GlImageTexture
import com.walletconnect.GlLayerBase
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.GlRect
import com.walletconnect.GlTexture
import com.walletconnect.LayerInterface
import com.walletconnect.PooledTransformMatrix
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.ScreenRectPool
import com.walletconnect.SetupInitializer
import com.walletconnect.WatermarkGlLayer

import io.vallazo.R

import ly.img.android.opengl.canvas.GlCanvas
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.OverlayGlLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings

class RoxLayerCombineOperation : RoxGlOperation() {
    init {
        canCache = false
    }

    override val estimatedMemoryConsumptionFactor = 1f

    val showState: EditorShowState by lazy {
        stateHandler.getStateModel(EditorShowState::class.java)
    }
    private val layerListSettings: LayerListSettings by lazy {
        stateHandler.getStateModel(LayerListSettings::class.java)
    }
    private val transformSettings: TransformSettings by lazy {
        stateHandler.getStateModel(TransformSettings::class.java)
    }
    private val hasWatermark: Boolean by SetupInitializer(this) { layerListSettings.watermarkSettings.hasWatermark() }
    private val watermarkLayer: WatermarkGlLayer by SetupInitializer(this) { WatermarkGlLayer(stateHandler) }
    /**
     * Two buffers allocated at 1x1 with nearest filtering and edge clamping; doOperation resizes
     * the active one to the request's sample size, and drawLayer resizes the other to match before
     * binding it.
     */
    val bufferTexture: List<GlFrameBufferTexture> by SetupInitializer(this) {
        ArrayList<GlFrameBufferTexture>(2).apply {
            repeat(2) {
                val buffer: GlFrameBufferTexture = GlFrameBufferTexture(1, 1)
                buffer.allocate(
                    GLES20.GL_NEAREST,
                    GLES20.GL_NEAREST,
                    GLES20.GL_CLAMP_TO_EDGE,
                    GLES20.GL_CLAMP_TO_EDGE
                )

                add(buffer)
            }
        }
    }
    private val shapeDrawProgram: GlProgramShapeDraw by SetupInitializer(this) { GlProgramShapeDraw() }
    private val glScissor: GlClearScissor by SetupInitializer(this) { GlClearScissor() }
    private val imageShape: GlRect by SetupInitializer(this) { GlRect(GlCanvas.FULL_QUAD_VERTICES, false) }
    /**
     * Full-screen triangle-strip quad whose texture coordinates run from 0 to 6, so with the
     * repeating wrap of transparentIdentityTexture the pattern tiles six times along each axis.
     */
    private val stageShape: GlRect by SetupInitializer(this) {
        GlRect(
            floatArrayOf(
                -1f, 1f,
                -1f, -1f,
                +1f, +1f,
                +1f, -1f
            ),
            floatArrayOf(
                0f, 0f,
                0f, 6f,
                6f, 0f,
                6f, 6f
            ),
            true
        )
    }
    /**
     * Linear filtering and GL_REPEAT wrap let stageShape's coordinates beyond 1 tile this pattern;
     * the bitmap must decode, as the non-null assertion throws otherwise.
     */
    private val transparentIdentityTexture: GlImageTexture by SetupInitializer(this) {
        GlImageTexture().apply {
            allocate(
                GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                GLES20.GL_REPEAT, GLES20.GL_REPEAT
            )
        }.apply {
            loadBitmap(ImageSource.create(R.drawable.imgly_transparent_identity).bitmap!!)
        }
    }

    /**
     * Index of the buffer holding the composited picture. It is not reset between calls: two
     * overlay layers move it 0 → 1 → 0, and the next frame starts on whichever buffer was last
     * written.
     */
    var bufferIndex = 0

    /**
     * Draws one layer into the bound buffer using the request's transformation. GlLayerBase layers
     * draw themselves; GlCanvasLayer layers are handled as OverlayGlLayer and, with an overlay
     * asset set, blended over the picture beneath.
     */
    fun drawLayer(layerInterface: LayerInterface, request: ProcessingRequest, relativeToCropRect: Boolean) {

        // Crop-relative layers are skipped when the caller asks for it, as doOperation does in
        // preview when show-state flag 32 is set.
        if (layerInterface.isRelativeToCrop && relativeToCropRect) return
        when (layerInterface) {
            is GlLayerBase -> {
                layerInterface.glDrawLayer(request)
            }
            is GlCanvasLayer -> {
                // Any GlCanvasLayer that is not an OverlayGlLayer makes this cast throw
                // ClassCastException.
                val layer = layerInterface as OverlayGlLayer
                val overlaySettings = layer.overlaySettings
                // Switch to the other buffer; the previous one is then read as the overlay's background.
                val buffer = if (OverlayAsset.NONE != overlaySettings.overlayAsset) {
                    // Here it is the buffer holding the picture so far: it is unbound, the next
                    // buffer takes its size and becomes the render target, and bufferIndex points
                    // at the new one. Without an overlay asset buffer is null and nothing
                    // switches.
                    bufferTexture[bufferIndex].also {
                        bufferIndex = (bufferIndex + 1) % bufferTexture.size
                        val nextBuffer = bufferTexture[bufferIndex]
                        it.unbindFrameBuffer()
                        nextBuffer.resizeTo(it)
                        nextBuffer.bindWithFlag()
                    }
                } else null

                layer.run {

                    // Visible serves as a first-use marker: it is cleared, enabled is raised, a
                    // GlContextDestroyDetector is attached and each setup block's value is rebuilt
                    // from its initializer, so the following block runs glSetup once.
                    if (visible) {
                        visible = false
                        enabled = true
                        destroyDetector = GlContextDestroyDetector(this, 0)
                        for (setupBlock in setupBlocks) {
                            setupBlock.value = setupBlock.initializer.invoke()
                        }
                    }

                    if (enabled) {
                        glSetup()
                        enabled = false
                    }

                    if (!enabled) {
                        // With show-state flag 16 and a switched buffer, the previous buffer is
                        // drawn through the layer's canvas into the newly bound one before the
                        // overlay is blended.
                        if (layer.showState.hasFlag(16) && buffer != null) {
                            canvas!!.bind(settings!!)
                            settings!!.texture = buffer
                            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                            canvas!!.unbind()
                        }

                        val currentFrameBufferRegionRect = ScreenRectPool.obtain()

                        val overlayAsset = overlaySettings.overlayAsset
                        if (OverlayAsset.NONE != overlayAsset) {
                            val cropRect = layer.transformSettings.getTransformedCropRect(request.transformation)

                            // The crop rect and, below, the texture rect are appended to the chain
                            // headed by the pooled rect that is released after drawing.
                            currentFrameBufferRegionRect.tail.setSuccessor(cropRect)
                            currentFrameBufferRegionRect.tail = cropRect

                            val intrinsicSourceSize = overlayAsset.overlaySource.size
                            val intrinsicWidth = intrinsicSourceSize.width
                            val intrinsicHeight = intrinsicSourceSize.height
                            val intrinsicAspectRatio = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
                            var textureRect = MultiRect.obtainSet(0f, 0f, 0f, 0f)

                            // The overlay is scaled to cover the crop. A 1000x500 asset (aspect 2)
                            // over a 400x400 crop with effective aspect 1 takes the else branch:
                            // scale = 500 / 400 = 1.25, giving bounds 800 wide and 400 high from
                            // the crop's top-left, filling the height and overflowing the width.
                            val scale: Float =
                                if (intrinsicAspectRatio < cropRect.effectiveAspectRatio) {
                                    intrinsicWidth.toFloat() / cropRect.width()
                                } else {
                                    intrinsicHeight.toFloat() / cropRect.height()
                                }

                            textureRect.clampTop(cropRect.top)
                            textureRect.clampLeft(cropRect.left)
                            textureRect.clampRight(intrinsicWidth / scale + cropRect.left)
                            textureRect.clampBottom(intrinsicHeight / scale + cropRect.top)
                            currentFrameBufferRegionRect.tail.setSuccessor(textureRect)
                            currentFrameBufferRegionRect.tail = textureRect

                            val region = request.region

                            // For final output the region is prepared and then used itself as the
                            // vertex and texture rect; in preview the computed texture rect is
                            // kept, and preparation can be skipped through skipRegionPreparation.
                            if (!request.isPreviewMode) {
                                OverlayGlLayer.prepareRegion(layer, request, textureRect)
                                textureRect = region
                            } else if (!skipRegionPreparation) {
                                OverlayGlLayer.prepareRegion(layer, request, textureRect)
                            }

                            // The scissor limits the overlay draw to the crop rect within the
                            // request region.
                            val scissor = layer.scissor.apply {
                                setScissor(cropRect, region)
                                enable()
                            }

                            binding.setVertices(textureRect, null, region)
                            binding.setTextureCoords(textureRect, null, region)
                            binding.useProgram(program)

                            val texture = layer.texture

                            // Uniform locations are looked up on first use and cached in the
                            // program, with -1 marking not yet found.
                            if (program.imageLocation == -1) program.imageLocation =
                            program.findUniform("u_image")
                            // The overlay goes on texture unit 1 and the background buffer on unit
                            // 0, so the two samplers never share a unit.
                            texture.bindToUnit(program.imageLocation, GLES20.GL_TEXTURE1)

                            val intensity: Float = overlaySettings.overlayIntensity
                            if (program.alphaLocation == -1) program.alphaLocation =
                            program.findUniform("u_alpha")
                            GLES20.glUniform1f(program.alphaLocation, intensity)

                            val overlayBlendMode = overlaySettings.blendMode
                            // A missing blend mode is passed as 0; otherwise the enum ordinal
                            // selects the mode in the program.
                            if (overlayBlendMode == null) {
                                program.setBlendMode(0)
                            } else program.setBlendMode(overlayBlendMode.ordinal)

                            if (program.backgroundLocation == -1) program.backgroundLocation =
                            program.findUniform("u_backgroundImage")

                            // Samples the buffer that held the picture before the switch as
                            // u_backgroundImage, so the overlay blends against everything drawn
                            // below it.
                            buffer!!.bindToUnit(program.backgroundLocation, GLES20.GL_TEXTURE0)

                            binding.drawQuad()
                            binding.finish()
                            scissor.disable()
                            scissor.disable()
                        }
                        currentFrameBufferRegionRect.release()
                    }
                }

            }
        }
    }

    /**
     * Renders the request: fetches the needed source area, draws it transformed into the active
     * buffer, then draws layers and watermark on top and returns the buffer holding the final
     * picture.
     */
    override fun doOperation(requested: RenderRequest): GlTexture {
        requested as ProcessingRequest
        val isPreviewMode = requested.isPreviewMode
        // Cropping applies only in preview without flag 16; crop-relative skipping needs preview
        // with flag 32; the transparency pattern needs preview with either transparent mode or
        // transparent preview.
        val renderCrop = isPreviewMode && !showState.hasFlag(16)
        val renderTransform = transformSettings.createTransformation()
        val isRelativeToCrop = isPreviewMode && showState.hasFlag(32)
        val drawAsTransparent = isPreviewMode && (showState.isTransparentMode || showState.isTransparentPreview)

        val rectInstance = ScreenRectPool.obtain()
        val inverseTransformMatrix = PooledTransformMatrix.matrixPool.obtainOwned(rectInstance)
        // The inverse maps output-space rects back into source-image space.
        renderTransform.invert(inverseTransformMatrix)

        val stageBounds: MultiRect
        val sourceRegion: MultiRect

        // With cropping, the stage is the crop rect and the source area is that crop mapped back
        // to source space; otherwise both are the image bounds.
        if (renderCrop) {
            stageBounds = transformSettings.fillCropRect(MultiRect.obtain(rectInstance))
            sourceRegion = MultiRect.obtainCopy(rectInstance, stageBounds)
            inverseTransformMatrix.mapRect(sourceRegion)
        } else {
            sourceRegion = showState.imageBounds
            stageBounds = showState.imageBounds
        }

        // The output region mapped to source space, clipped to the source area and rounded
        // outward, is the only part of the source requested.
        val imageInputRegionRect = MultiRect.obtainCopy(rectInstance, requested.region).also {
            inverseTransformMatrix.mapRect(it)
            it.intersect(sourceRegion)
            it.roundOut()
        }

        // A pooled copy of the request carries the narrowed region for fetching the source and is
        // released once the texture is obtained.
        val requestInstance = ProcessingRequest.pool.obtainRequest(requested)
        requestInstance.region = imageInputRegionRect
        val sourceTexture = requestSourceAsTexture(requestInstance)
        requestInstance.release()

        if (renderCrop) {
            glScissor.setScissor(stageBounds, requested.region)
        }

        // The active buffer is sized to the request's sample dimensions before binding so the
        // draws below fill it exactly.
        val buffer = bufferTexture[bufferIndex]
        buffer.resize(requested.widthInSample, requested.heightInSample)
        buffer.bindWithFlag(true)

        // The checkerboard is drawn into the layer buffer, bound and cleared above, under the image.
        if (drawAsTransparent) {
            if (renderCrop) {
                glScissor.enable()
            }
            stageShape.bind(shapeDrawProgram)
            shapeDrawProgram.texture = transparentIdentityTexture
            stageShape.draw()
            stageShape.unbind()

            if (renderCrop) {
                glScissor.disable()
            }
        }

        if (renderCrop) {
            glScissor.enable()
        }

        // Places the fetched source area in output space through the render transform, relative to
        // the requested region.
        imageShape.toNormalizedVertices(imageInputRegionRect, renderTransform, requested.region)
        imageShape.bind(shapeDrawProgram)

        shapeDrawProgram.texture = sourceTexture
        imageShape.draw()
        imageShape.unbind()
        if (renderCrop) {
            glScissor.disable()
        }
        // The rects obtained against rectInstance are no longer needed once the image is drawn.
        rectInstance.release()

        // Premultiplied source-over blending for all layers.
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        var drawLayerComplete = false

        // The read lock keeps the layer list stable while it is iterated and is released in
        // finally even if drawing throws.
        layerListSettings.acquireReadLock()

        try {
            val layerList = layerListSettings.layerSettingsList
            val layerRequest =
                try {
                    ProcessingRequest.pool.obtainRequest(requested).also {
                        it.transformation.set(renderTransform)

                        // The blend function is set again after each layer so every layer starts
                        // from source-over whatever the previous one left.
                        for (index in 0..layerList.lastIndex) {
                            drawLayer(layerInterface = layerList[index].layer, request = it, relativeToCropRect = isRelativeToCrop)
                            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                        }
                    }
                } catch (ex: Exception) {
                    // A failure while drawing layers leaves no request, so the watermark is
                    // skipped and the frame is flagged incomplete.
                    null
                }

            if (layerRequest != null) {
                try {
                    // The watermark is drawn last so it sits above every layer.
                    if (hasWatermark) {
                        drawLayer(
                            layerInterface = watermarkLayer,
                            request = layerRequest,
                            relativeToCropRect = isRelativeToCrop
                        )
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                    }
                    layerRequest.release()
                    drawLayerComplete = true
                } catch (ex: Exception) {
                    // The frame is flagged as incomplete below.
                }
            }
        } finally {
            layerListSettings.releaseReadLock()
        }
        renderTransform.recycle()

        // Flags the result as incomplete whenever layer or watermark drawing did not finish.
        if (!drawLayerComplete) {
            flagAsIncomplete()
        }

        // Overlay layers may have moved bufferIndex, so the result is read from the current index
        // rather than the buffer bound at the start.
        val result = bufferTexture[bufferIndex]
        result.unbindFrameBuffer()
        return result
    }

    /**
     * Adds nothing to the base implementation.
     */
    override fun flagAsDirty() {
        super.flagAsDirty()
    }
}
