// Stands in for part of img.ly's editor SDK, written from their callers (GlFrameBufferTexture, SegmentationHelper): the GL helpers of a frame buffer: the per thread current buffer, the texture size limit, the GL error check, the tile draw program, the pixel buffers read from GL and the external texture. GL calls happen where a GL context is current; the tile program draws nothing here.
package com.walletconnect

import android.opengl.GLES20
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.reflect.KProperty

/** A property that each thread sees with its own value, [initial] at first. */
class eo3<T>(initial: () -> T) {
    private val local: ThreadLocal<T> = ThreadLocal.withInitial { initial() }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = local.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        local.set(value)
    }
}

/** GL's limits. */
object dq1 {
    /** The largest texture side GL takes; 0 where no GL context is current. */
    @JvmStatic
    fun z(): Int {
        val size = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0)
        return size[0]
    }

    /** The part of [view]'s window that is visible on screen, in a rect of the rect pool (the caller gives it back). */
    @JvmStatic
    fun C(view: android.view.View): android.graphics.Rect {
        val rect = ly.img.android.pesdk.backend.model.chunk.RectPool.obtain()
        view.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    /** The top of [view] on screen, in pixels. */
    @JvmStatic
    fun A(view: android.view.View): Float {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1].toFloat()
    }
}

/** GL's error check. */
object l5c {
    /** Logs the GL error raised since the last check, if any. */
    @JvmStatic
    fun L() {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) Log.w("GlError", "GL error 0x" + Integer.toHexString(error))
    }
}

/** The program that draws a tile of a texture into a frame buffer; it draws nothing here. */
class hp3 : ly.img.android.opengl.canvas.h() {
    private var external = false
    private var texture: GlTexture? = null
    private var overwrite = true

    /** Whether the tile's texture is external. */
    fun m(externalTexture: Boolean) {
        external = externalTexture
    }

    /** The texture the tile comes from. */
    fun p(texture: GlTexture) {
        this.texture = texture
    }

    /** Whether the tile overwrites what the buffer holds. */
    fun o(overwrite: Boolean) {
        this.overwrite = overwrite
    }
}

/** RGBA pixels read from GL: [a] x [b] pixels in [d], [c] of them. */
class ip3(@JvmField val a: Int, @JvmField val b: Int) {
    @JvmField
    val c = IntArray(a * b)

    @JvmField
    val d: ByteBuffer = ByteBuffer.allocateDirect(a * b * 4).order(ByteOrder.nativeOrder())

    /** The pixels as ARGB ints, top row first and unpremultiplied. */
    val pixels: IntArray
        get() = IntArray(a * b).also { a(it, true, true) }

    /** Writes the pixels into [out] as ARGB ints, bottom row first when [flipY], unpremultiplied when [unpremultiply]. */
    fun a(out: IntArray, flipY: Boolean, unpremultiply: Boolean) {
        d.position(0)
        for (y in 0 until b) {
            val row = if (flipY) b - 1 - y else y
            for (x in 0 until a) {
                var r = d.get().toInt() and 0xFF
                var g = d.get().toInt() and 0xFF
                var bl = d.get().toInt() and 0xFF
                val al = d.get().toInt() and 0xFF
                if (unpremultiply && al in 1..254) {
                    r = minOf(255, r * 255 / al)
                    g = minOf(255, g * 255 / al)
                    bl = minOf(255, bl * 255 / al)
                }
                out[row * a + x] = (al shl 24) or (r shl 16) or (g shl 8) or bl
            }
        }
    }
}

/** A reusable buffer of [a] x [b] pixels read as format [c] and type [d] into [e]. */
class jp3 @JvmOverloads constructor(
    @JvmField val a: Int,
    @JvmField val b: Int,
    @JvmField val c: Int = GLES20.GL_RGBA,
    @JvmField val d: Int = GLES20.GL_UNSIGNED_BYTE,
) {
    @JvmField
    val e: ByteBuffer = ByteBuffer.allocateDirect(a * b * 4).order(ByteOrder.nativeOrder())
}

/** A texture that binds itself to a sampler (the external camera or video texture). */
open class pn3(textureType: Int) : GlTexture(textureType)
