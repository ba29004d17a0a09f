// Stands in for parts of img.ly's camera SDK, written from their caller (CameraSetupRunnable): the camera's preview size, the texture the camera preview draws from, and the preview's camera and orientation watch. No camera device runs under Robolectric: the camera and the orientation watch only keep their state; the texture's GL calls are GLES20's.
package com.walletconnect

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import ly.img.android.acs.constants.CameraFacing

/** The size of the camera's preview frames, in pixels. */
class PreviewSize(@JvmField val width: Int, @JvmField val height: Int)

/**
 * The external texture the camera preview draws into: its GL handle, filter and wrap parameters,
 * the size of the camera frames and the SurfaceTexture the camera writes to; it tells
 * [frameListener] of each new frame.
 */
class CameraTexture : SurfaceTexture.OnFrameAvailableListener {
    var minFilter = GLES20.GL_LINEAR
    var magFilter = GLES20.GL_LINEAR
    var wrapS = GLES20.GL_CLAMP_TO_EDGE
    var wrapT = GLES20.GL_CLAMP_TO_EDGE

    /** The size of the camera frames. */
    var textureWidth = 0
    var textureHeight = 0

    /** The SurfaceTexture the camera writes its frames to, or null before the preview has a size. */
    var surfaceTexture: SurfaceTexture? = null

    /** The renderer that draws the preview from this texture. */
    var renderer: Any? = null

    /** Told when the camera has written a new frame. */
    var frameListener: (() -> Unit)? = null

    private var handle = 0

    /** The GL texture's handle; 0 before [setup]. */
    fun getTextureHandle(): Int = handle

    /** Creates the GL texture where a GL context is current; once. */
    fun setup() {
        if (handle == 0) {
            val handles = IntArray(1)
            GLES20.glGenTextures(1, handles, 0)
            handle = handles[0]
        }
        setParameters(minFilter, magFilter, wrapS, wrapT)
    }

    /** Keeps the filter and wrap parameters and sets them on the GL texture once it exists. */
    fun setParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        this.minFilter = minFilter
        this.magFilter = magFilter
        this.wrapS = wrapS
        this.wrapT = wrapT
        if (handle != 0) {
            val target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
            GLES20.glBindTexture(target, handle)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS)
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT)
        }
    }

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
