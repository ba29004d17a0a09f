// Stands in for part of img.ly's editor SDK, written from its callers (GlRect, ClarityFilter, the render programs): a GL program built from its shaders on first use. It makes GL calls only when used, where a GL context is current.
package ly.img.android.opengl.canvas

import android.opengl.GLES20
import com.walletconnect.ShaderBase

/** A program of [shaders]; #INPUT_TYPE in a source becomes sampler2D, or the external sampler. */
open class h(vararg shaders: ShaderBase) {
    private val shaderList = shaders.toList()
    private var handle = 0
    private var external = false

    /** The GL name of the program; 0 until it is built. */
    val programHandle: Int
        get() = handle

    /** Whether the program samples an external (camera or video) texture; a change rebuilds it. */
    fun setExternalInput(value: Boolean) {
        if (value != external) {
            external = value
            release()
        }
    }

    /** Builds the program if needed and makes it the current one. */
    fun n() {
        if (handle == 0) build()
        GLES20.glUseProgram(handle)
    }

    /** The location of the uniform [name]; -1 when the program has none. */
    fun i(name: String): Int {
        if (handle == 0) build()
        return GLES20.glGetUniformLocation(handle, name)
    }

    /** Makes the program the current one (reads as n()). */
    fun useProgram() = n()

    /** The location of the uniform [name] (reads as i(name)). */
    fun getUniformLocation(name: String): Int = i(name)

    /** Draws the whole target with the program; the stand-in programs draw nothing. */
    open fun draw() {}

    /** The location of the attribute [name]; -1 when the program has none. */
    fun attributeLocation(name: String): Int {
        if (handle == 0) build()
        return GLES20.glGetAttribLocation(handle, name)
    }

    /** Called when the program's cached locations are no longer valid. */
    open fun j() {}

    /** Deletes the program; it is built again on next use. */
    open fun release() {
        if (handle != 0) {
            GLES20.glDeleteProgram(handle)
            handle = 0
            j()
        }
    }

    private fun build() {
        val program = GLES20.glCreateProgram()
        val sampler = if (external) "samplerExternalOES" else "sampler2D"
        for (shader in shaderList) {
            val id = GLES20.glCreateShader(shader.shaderType)
            var source = shader.source.replace("#INPUT_TYPE", sampler)
            if (external && shader.shaderType == GLES20.GL_FRAGMENT_SHADER) {
                source = "#extension GL_OES_EGL_image_external : require\n$source"
            }
            GLES20.glShaderSource(id, source)
            GLES20.glCompileShader(id)
            GLES20.glAttachShader(program, id)
            GLES20.glDeleteShader(id)
        }
        GLES20.glLinkProgram(program)
        handle = program
        j()
    }
}
