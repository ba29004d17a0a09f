/*
 * Builds an EGL14 window surface on the given Surface, entirely in the constructor. It gets the
 * default display, initializes it, chooses one config from a fixed attribute list, creates a
 * window surface, and passes the display and surface to renderer. Each failed step throws
 * RuntimeException, so a constructed object always holds a live display and surface. release()
 * destroys the surface, terminates the display, releases the Surface and resets both fields to the
 * EGL "no" values. A repeated call then skips the EGL calls but still releases the Surface again.
 */
package com.walletconnect

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.view.Surface

class EglWindowSurface(val surface: Surface) {
    val renderer: ly.img.android.opengl.canvas.e

    public var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY

    public var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    init {
        val eglGetDisplay: EGLDisplay = EGL14.eglGetDisplay(0)
        this.eglDisplay = eglGetDisplay
        if (eglGetDisplay == EGL14.EGL_NO_DISPLAY) {
            throw java.lang.RuntimeException("unable to get EGL14 display")
        }
        // eglInitialize writes the major version to index 0 and the minor version to index 1.
        val iArr: IntArray = IntArray(2)
        if (!EGL14.eglInitialize(this.eglDisplay, iArr, 0, iArr, 1)) {
            throw java.lang.RuntimeException("unable to initialize EGL14")
        }
        val eGLConfigArr: Array<EGLConfig?> = arrayOfNulls(1)
        val iArr2: IntArray = IntArray(1)
        // Fails unless the call succeeds and reports at least one matching config. Only the first
        // match is used.
        if (!EGL14.eglChooseConfig(this.eglDisplay, intArrayOf(
                12324,
                8,
                12323,
                8,
                12322,
                8,
                12321,
                8,
                12352,
                4,
                12610,
                1,
                12344
            ), 0, eGLConfigArr, 0, 1, iArr2, 0) || iArr2[0] <= 0
        ) {
            throw java.lang.RuntimeException("unable to find RGB888+recordable ES2 EGL config")
        }
        val eGLConfig: EGLConfig? = eGLConfigArr[0]
        // This reads the error left by the preceding EGL calls. No context is created in this
        // class.
        checkEglError("eglCreateContext RGB888+recordable ES2")
        EGL14.eglGetCurrentContext()
        val eglCreateWindowSurface: EGLSurface? = EGL14.eglCreateWindowSurface(this.eglDisplay, eGLConfig, surface, intArrayOf(
            12344
        ), 0)
        if (eglCreateWindowSurface == null || eglCreateWindowSurface == EGL14.EGL_NO_SURFACE) {
            throw java.lang.RuntimeException("surface was null")
        }
        this.eglSurface = eglCreateWindowSurface
        val eglDisplay2: EGLDisplay = this.eglDisplay
        val egl: EGLSurface = this.eglSurface
        this.renderer = ly.img.android.opengl.canvas.e(eglDisplay2, egl)
    }

    public fun release() {
        // Skips the EGL calls when the display is already reset, as it is after an earlier
        // release.
        if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface)
            EGL14.eglTerminate(this.eglDisplay)
        }
        this.surface.release()
        this.eglDisplay = EGL14.EGL_NO_DISPLAY
        this.eglSurface = EGL14.EGL_NO_SURFACE
    }

    companion object {
        @JvmStatic
        public fun checkEglError(str: String) {
            // The error code is formatted in hex, so a code of 4096 produces the message "<str>:
            // EGL error: 0x1000".
            val eglGetError: Int = EGL14.eglGetError()
            // 12288 is EGL_SUCCESS
            if (eglGetError != 12288) {
                throw java.lang.RuntimeException(str.plus(": EGL error: 0x").plus(Integer.toHexString(eglGetError)))
            }
        }
    }
}
