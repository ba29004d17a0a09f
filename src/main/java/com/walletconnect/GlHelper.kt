package com.walletconnect

import android.opengl.GLES20

class GlHelper {
    companion object {
        private val shared = GlHelper()

        /** The shared helper. */
        @JvmStatic
        fun obtain(): GlHelper = shared

        /** Same as disableAttribPointer. */
        @JvmStatic
        fun disableVertexAttrib(handle: Int) = disableAttribPointer(handle)

        @JvmStatic
        fun destroyBuffer(bufferId: Int) {
            val buffer = IntArray(1)
            buffer[0] = bufferId
            GLES20.glDeleteBuffers(1, buffer, 0)
            // Blocks until every GL command issued so far, including the delete, has completed.
            GLES20.glFinish()
        }

        @JvmStatic
        fun checkError(): Boolean {
            // Drains glGetError until GL_NO_ERROR. Only GL_OUT_OF_MEMORY returns true; other
            // errors are read and skipped.
            while (true) {
                val error = GLES20.glGetError()
                when (error) {
                    GLES20.GL_NO_ERROR -> return false
                    GLES20.GL_OUT_OF_MEMORY -> return true
                }
                // The error name is resolved but not reported
                android.opengl.GLU.gluErrorString(error)
            }
        }

        @JvmStatic
        fun disableAttribPointer(aTextureHandle: Int) {
            // A negative handle, such as -1 for an attribute that was not found, is skipped.
            if (aTextureHandle >= 0) {
                GLES20.glDisableVertexAttribArray(aTextureHandle)
            }
        }

        @JvmStatic
        fun enableAttribPointer(aTextureHandle: Int) {
            if (aTextureHandle >= 0) {
                GLES20.glEnableVertexAttribArray(aTextureHandle)
            }
        }

        @JvmStatic
        fun setAttribPointer(aTextureHandle: Int, sizeOfFloat: Int, bufferOffset: Int) {
            if (aTextureHandle >= 0) {
                // Always two floats per vertex. sizeOfFloat is passed as the stride in bytes.
                GLES20.glVertexAttribPointer(
                    aTextureHandle,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    sizeOfFloat,
                    bufferOffset
                )
            }
        }
    }

    @Synchronized
    fun queueReboundAll(glThreadRunner: GlThreadRunner) {
        val canvases = (glThreadRunner as RenderThread).canvases
        for (canvas in canvases) {
            canvas.queueRebound()
        }
    }

    @Synchronized
    fun destroyAll(glThreadRunner: GlThreadRunner, clear: Boolean) {
        val canvases = (glThreadRunner as RenderThread).canvases
        for (canvas in canvases) {
            canvas.queueDestroy()
        }
        // The slots are nulled under the lock only after every canvas has had its destroy queued.
        if (clear) {
            val writeLock = canvases.b
            writeLock.lock()
            try {
                canvases.c.fill(null)
            } finally {
                writeLock.unlock()
            }
        }
    }

    /** The camera preview's camera image rotation, in degrees. */
    @JvmField
    var rotation = 0

    /** The camera the preview shows. */
    @JvmField
    val camera = PreviewCamera()

    /** The size of the camera's preview frames, or null before the camera has one. */
    @JvmField
    var previewSize: PreviewSize? = null

    /** The SurfaceTexture the camera writes its preview frames to. */
    @JvmField
    var surfaceTexture: android.graphics.SurfaceTexture? = null

    /** Who waits for the camera preview to be ready, cleared once it is. */
    @JvmField
    var cameraCallback: Any? = null

    /** Watches the device orientation while the preview runs. */
    @JvmField
    val orientationListener = OrientationWatch()
}
