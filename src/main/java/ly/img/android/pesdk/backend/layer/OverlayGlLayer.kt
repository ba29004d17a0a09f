/*
 * Draws the overlay image as a texture that is filled by loadOverlayBitmap rather than by the
 * layer itself. The companion function decodes the asset for a request, uploads it, sets
 * bitmapLoaded and requests a redraw. glSetup clears that flag, so the texture is refilled after
 * the GL objects are rebuilt. Accessors expose the texture, rect, program and scissor to code that
 * combines layers. The layer draws no UI and ignores touch input and image rect changes.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.walletconnect.BitmapUtils
import com.walletconnect.GlCanvasLayer
import com.walletconnect.GlLayerRect
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.PooledTouchEvent
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest
import com.walletconnect.SetupInit
import com.walletconnect.TextureFactory

import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlShape
import ly.img.android.opengl.programs.GlProgramLayerDraw
import ly.img.android.pesdk.backend.decoder.getBitmap
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Layer that renders the selected overlay image.
 */
internal class OverlayGlLayer constructor(stateHandler: StateHandler, private val overlaySettings: OverlaySettings) : GlCanvasLayer(stateHandler) {

    /**
     * Set after an upload and cleared by glSetup.
     */
    private var bitmapLoaded = false
    private val loadStateLazy by lazy {
        this.stateHandler[LoadState::class.java]
    }

    private val scissor by SetupInit(this, ::GlClearScissor)
    private val layerRect by SetupInit(this, ::GlLayerRect)
    private val overlayTexture by SetupInit(this, TextureFactory::createImageTexture)
    private val programLayerDraw by SetupInit(this, ::GlProgramLayerDraw)

    /** texture, binding, program and skipRegionPreparation read as the overlay texture, the layer rect, the layer program and bitmapLoaded (RoxLayerCombineOperation's names). */
    val texture get() = overlayTexture
    val binding get() = layerRect
    val program get() = programLayerDraw
    val skipRegionPreparation get() = bitmapLoaded

    /** The overlay settings and the scissor, which RoxLayerCombineOperation reads as overlaySettings and scissor. */
    val overlaySettingsValue get() = overlaySettings
    val scissorValue get() = scissor


    init {
        // Turns off the UI pass, matching the empty onDrawUI.
        willDrawUi = false
    }

    /**
     * Returns false so this layer never consumes clicks.
     */
    override fun doRespondOnClick(event: PooledTouchEvent): Boolean {
        return false
    }

    override fun glSetup(): Boolean {
        // Fills the inherited canvas and settings slots with a fresh shape and shape program, and
        // marks the texture as not yet loaded.
        canvas = GlShape(GlShape.DEFAULT_VERTICES, true)
        settings = GlProgramShapeDraw()
        bitmapLoaded = false
        return true
    }

    override fun isRelativeToCrop(): Boolean {
        return false
    }

    override fun onDrawUI(canvas: Canvas) {

    }

    override fun onMotionEvent(event: PooledTouchEvent) {

    }

    override fun setImageRect(rect: Rect) {

    }

    companion object {

        /** prepareRegion(layer, request, rect) reads as loadOverlayBitmap(layer, request, rect). */
        fun prepareRegion(layer: OverlayGlLayer, request: RenderRequest, rect: MultiRect) = loadOverlayBitmap(layer, request, rect)

        fun loadOverlayBitmap(layer: OverlayGlLayer, request: RenderRequest, rect: MultiRect) {
            val asset = layer.overlaySettings.overlayAsset
            // A NONE asset leaves the texture, the flag and rendering untouched.
            if (asset != OverlayAsset.NONE) {
                val source = asset.overlaySource
                val processingRequest = request as ProcessingRequest
                // Preview decodes at the request's sample size and falls back to a broken-image
                // placeholder. Final output decodes only the given rect within the region and
                // falls back to an empty bitmap.
                val bitmap: Bitmap = if (processingRequest.isPreviewMode) {
                    source.getBitmap(processingRequest.widthInSample, processingRequest.heightInSample, false)
                            ?: BitmapUtils.brokenImagePlaceholder()
                } else {
                    source.getBitmap(rect, processingRequest.region)
                            ?: BitmapUtils.EMPTY_BITMAP
                }
                // Upload, flag and redraw run in this order so the next draw sees a filled
                // texture.
                layer.overlayTexture.uploadBitmap(bitmap)
                layer.bitmapLoaded = true
                layer.render()
            }
        }
    }
}
