// Stands in for the img.ly editor's GL error check that the brush renderer calls after drawing.
package com.walletconnect

import android.opengl.GLES20
import android.util.Log

object AnnotationUtils {
    /** Logs each error GL has flagged since the last check. */
    @JvmStatic
    fun checkGlError() {
        var error = GLES20.glGetError()
        while (error != GLES20.GL_NO_ERROR) {
            Log.e("GL", "GL error 0x" + Integer.toHexString(error))
            error = GLES20.glGetError()
        }
    }

    /** Whether [annotations] hold one named [fqName] (kotlin-reflect's default hasAnnotation). */
    @JvmStatic
    fun containsAnnotation(
        annotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations,
        fqName: kotlin.reflect.jvm.internal.impl.name.FqName,
    ): Boolean = annotations.findAnnotation(fqName) != null
}
