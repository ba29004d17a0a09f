/*
 * Surface view that draws the editor preview through a PreviewRenderer built from the context's
 * StateHandler. The renderer object is the lock that onSurfaceReset and renderFrame share while
 * they touch the frame flag, textures and matrices. A frame pulls the newest surface image if one
 * is flagged, builds the MVP matrix and passes the texture through the operation chain. When a
 * listener is set, the frame then asks for another render. requestRender queues work on the GL
 * render thread once the view has a width, and always posts work to the UI thread.
 */
package com.walletconnect

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.SurfaceHolder

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.preview.GlScreenOperation
import ly.img.android.pesdk.utils.ThreadUtils

class GlPreviewView(context: Context) : EglSurfaceView(context, null, 0), SurfaceRenderCallback, PreviewRenderTarget {

    val glUtils: GlHelper = GlHelper.obtain()
    private val renderer: PreviewRenderer
    var viewWidth = 0
        private set
    var viewHeight = 0
        private set

    init {
        // Without a StateHandler the renderer cannot be built, so a missing handler is rethrown
        // unchecked and construction fails.
        val stateHandler = try {
            StateHandler.get(this.context)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            throw RuntimeException(e)
        }
        renderer = PreviewRenderer(this, stateHandler)
    }

    override fun onSurfaceReset(): Boolean {
        ThreadUtils.getGlRender().v.h
        val clearColor: FloatArray = renderer.clearColor
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3])
        // Clearing the flag under the renderer lock keeps renderFrame from consuming a frame that
        // was flagged before the reset.
        synchronized(renderer) {
            renderer.frameAvailable = false
        }
        ThreadUtils.runOnMainThread(RendererTask(renderer, 2))
        return true
    }

    override fun renderFrame() {
        synchronized(renderer) {
            // Starts as the input texture; each operation's output replaces it, so it ends as the
            // last operation's result.
            var texture: GlTexture? = renderer.inputTexture
            // Only a surface-backed input texture receives new images, so other texture types skip
            // the update step.
            if (renderer.frameAvailable && texture is SurfaceGlTexture) {
                val surfaceInput: SurfaceGlTexture = renderer.inputTexture as SurfaceGlTexture
                val surfaceTexture: SurfaceTexture? = surfaceInput.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.updateTexImage()
                    surfaceInput.onFrameUpdated()
                }
                // The surface's transform matrix is copied into the renderer's textureMatrix for
                // this frame.
                surfaceInput.surfaceTexture?.getTransformMatrix(renderer.textureMatrix)
                // Resetting the flag means later frames reuse the current image until a new one is
                // flagged.
                renderer.frameAvailable = false
            }
            val clearColor: FloatArray = renderer.clearColor
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3])
            // View times model goes into mvpMatrix first, and the next call puts the projection on
            // the left of that product.
            Matrix.multiplyMM(
                renderer.mvpMatrix,
                0,
                renderer.viewMatrix,
                0,
                renderer.modelMatrix,
                0
            )
            Matrix.multiplyMM(
                renderer.mvpMatrix,
                0,
                renderer.projectionMatrix,
                0,
                renderer.mvpMatrix,
                0
            )
            // Operations run in chain order, each taking the previous output. GlScreenOperation
            // instances get their s flag set before they run.
            if (renderer.operationChain != null && texture != null) {
                for (operation in renderer.operationChain!!.operations) {
                    if (operation is GlScreenOperation) {
                        operation.s = true
                        texture = operation.d(texture!!)
                    } else {
                        texture = operation.d(texture!!)
                    }
                }
            }
            val listener = renderer.listener
            // The listener is cast to GlPreviewView, and scheduleRender(true) leads to
            // requestRender and a further frame.
            if (listener != null) {
                (listener as GlPreviewView).scheduleRender(true)
            }
        } // synchronized end
    }

    @Synchronized
    fun requestRender() {
        // A width of 0 means onSizeChanged has not run yet, so render-thread work waits until the
        // view has a size.
        if (viewWidth != 0) {
            queueEvent(PreviewViewTask(this, 0))
        }
        post(PreviewViewTask(this, 1))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Size is stored before the superclass call, so requestRender sees the new width.
        viewWidth = w
        viewHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
    }

    /** The preview's renderer (the camera setup step reads it as renderer). */
    val previewRenderer: PreviewRenderer
        get() = renderer

    /** Set to have the next frame run the export (the preview render target's flag). */
    override var exportRequested = false

    /** Runs [event] on the render thread. */
    fun queueEvent(event: Runnable) = ThreadUtils.getGlRender().queueEvent(event)

    /** Asks for the next frame (scheduleRender reads as requestRender). */
    @Suppress("UNUSED_PARAMETER")
    fun scheduleRender(force: Boolean) = requestRender()
}
