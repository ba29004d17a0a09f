// Stands in for parts of img.ly's camera SDK, written from their caller (CameraSetupRunnable): the camera's preview size, the texture the camera preview draws from, and the preview's camera and orientation watch. No camera device runs under Robolectric: the camera and the orientation watch only keep their state; the texture's GL calls are GlTexture's.
package com.walletconnect

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import ly.img.android.acs.constants.CameraFacing

/** The size of the camera's preview frames, in pixels. */
class PreviewSize(@JvmField val width: Int, @JvmField val height: Int)

/**
 * The external (OES) texture the camera preview draws from: its filter and wrap parameters, the
 * size of the camera frames and the SurfaceTexture the camera writes to; it tells [frameListener]
 * of each new frame.
 */
class CameraTexture : GlExternalTexture(), SurfaceTexture.OnFrameAvailableListener {
    /** The filter and wrap parameters the texture is made with (reads as e, k, q, s). */
    val minFilter: Int
        get() = e
    val magFilter: Int
        get() = k
    val wrapS: Int
        get() = q
    val wrapT: Int
        get() = s

    /** The size of the camera frames. */
    var textureWidth = 0
    var textureHeight = 0

    override val width: Int
        get() = textureWidth

    override val height: Int
        get() = textureHeight

    /** The SurfaceTexture the camera writes its frames to, or null before the preview has a size. */
    var surfaceTexture: SurfaceTexture? = null

    /** The renderer that draws the preview from this texture. */
    var renderer: Any? = null

    /** Told when the camera has written a new frame. */
    var frameListener: (() -> Unit)? = null

    /** The GL texture's name; 0 before [setup]. */
    fun getTextureHandle(): Int = textureId

    /** Makes the GL texture where a GL context is current; once. */
    fun setup() = b()

    /** Sets the filter and wrap parameters (on the GL texture once it exists; reads as j). */
    fun setParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) = j(minFilter, magFilter, wrapS, wrapT)

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        frameListener?.invoke()
    }
}

/** The camera the preview shows: which way it faces, and whether it runs with the preview surface. */
class PreviewCamera {
    /** The way the camera faces, or null before one is chosen. */
    @Volatile
    var facing: CameraFacing? = CameraFacing.BACK

    /** Whether the camera was given the preview's surface. */
    @Volatile
    var hasSurface = false
        private set

    /** Whether the camera runs. */
    @Volatile
    var running = false
        private set

    /** Gives the camera the preview's surface. */
    fun applySurface() {
        hasSurface = true
    }

    /** Starts the camera again. */
    fun resume() {
        running = true
    }
}

/** Watches the device orientation while enabled. */
class OrientationWatch {
    @Volatile
    var enabled = false
        private set

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }
}
