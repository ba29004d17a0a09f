/*
 * Returns a Pool keyed by the current EGL surface. Under the holder's lock it looks the surface up
 * in a HashMap. On a miss it invokes the holder's function and stores the result only while
 * caching is enabled.
 */
package com.walletconnect

import android.opengl.EGL14
import android.opengl.EGLSurface
import java.util.HashMap
import kotlin.concurrent.withLock

class FrameBufferProvider {

    // Pool bound to the current EGL surface, created on first access and stored only when the flag allows it
    val poolInstance: Pool
        get() {
            val surfaceLocal = ly.img.android.opengl.textures.a.Y
            // With no current surface, EGL_NO_SURFACE becomes the key, so all such calls share one
            // entry.
            val surface: EGLSurface = ly.img.android.opengl.canvas.e.h.d()?.f ?: EGL14.EGL_NO_SURFACE
            val instance = surfaceLocal.c.withLock {
                val properties = ly.img.android.opengl.canvas.f.d
                if ((surfaceLocal.b.a(surfaceLocal, properties[0]) as HashMap<EGLSurface, Any?>).containsKey(surface)) {
                    (surfaceLocal.b.a(surfaceLocal, properties[0]) as HashMap<EGLSurface, Any?>)[surface]
                } else {
                    val created = surfaceLocal.a.invoke()
                    // When caching is disabled, nothing is stored and each access builds a new
                    // Pool.
                    if ((GlEnvironment.current() as GlEnvironmentState).options.cacheEnabled) {
                        (surfaceLocal.b.a(surfaceLocal, properties[0]) as HashMap<EGLSurface, Any?>)[surface] = created
                    }
                    created
                }
            }
            return instance as Pool
        }
}
