// Stands in for part of img.ly's camera preview, written from its caller GlPreviewView: the surface callbacks, the preview renderer's state, a texture fed by a SurfaceTexture, and the renderer's main-thread task.
package com.walletconnect

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.Matrix
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** The calls a GL surface view gets: the surface was (re)made, and a frame is to be drawn. */
interface SurfaceRenderCallback {
    /** The GL surface was made again; true when the view can draw. */
    fun onSurfaceReset(): Boolean

    /** Draws one frame. */
    fun renderFrame()
}

/** The camera preview's render state: the input texture and its transform, the matrices, the operation chain and the clear colour. */
class PreviewRenderer(@JvmField val view: GlPreviewView, @JvmField val stateHandler: StateHandler) {
    /** The colour the surface is cleared with (r, g, b, a). */
    @JvmField
    val clearColor = floatArrayOf(0f, 0f, 0f, 1f)

    /** Set when the input has a new frame that was not drawn yet. */
    @JvmField
    var frameAvailable = false

    /** The texture the chain starts from (the camera's frames). */
    @JvmField
    var inputTexture: GlTexture? = null

    @JvmField
    val textureMatrix = identity()

    @JvmField
    val mvpMatrix = identity()

    @JvmField
    val viewMatrix = identity()

    @JvmField
    val modelMatrix = identity()

    @JvmField
    val projectionMatrix = identity()

    /** The operations that turn the input into the screen image. */
    @JvmField
    var operationChain: OperationChain? = null

    /** Told when a frame was drawn, to draw the next one (the preview view while it previews continuously). */
    @JvmField
    var listener: Any? = null

    private fun identity() = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}

/** A GL texture whose pixels come from a [SurfaceTexture] (an external OES texture). */
open class SurfaceGlTexture : GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
    /** The SurfaceTexture that feeds the texture, once made. */
    @JvmField
    var surfaceTexture: SurfaceTexture? = null

    /** How many frames were taken from the SurfaceTexture. */
    var frameCount = 0L
        private set

    /** A new frame was taken into the texture. */
    open fun onFrameUpdated() {
        frameCount++
    }
}

/** The preview renderer's step on the main thread: after the surface was made again (kind 2) the view is asked to render. */
class RendererTask(private val renderer: PreviewRenderer, @Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        renderer.view.requestRender()
    }
}
