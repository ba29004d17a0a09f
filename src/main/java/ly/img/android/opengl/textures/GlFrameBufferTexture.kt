package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20.GL_BLEND
import android.opengl.GLES20.GL_COLOR_ATTACHMENT0
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_ONE
import android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA
import android.opengl.GLES20.GL_RGBA
import android.opengl.GLES20.GL_SRC_ALPHA
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glBlendFunc
import android.opengl.GLES20.glDeleteFramebuffers
import android.opengl.GLES20.glEnable
import android.opengl.GLES20.glFinish
import android.opengl.GLES20.glFramebufferTexture2D
import android.opengl.GLES20.glGenFramebuffers
import android.opengl.GLES20.glReadPixels
import android.opengl.GLES20.glTexImage2D
import android.opengl.GLES20.glUniform1i
import com.walletconnect.GlProgramShapeDraw
import com.walletconnect.dq1
import com.walletconnect.eo3
import com.walletconnect.hp3
import com.walletconnect.ip3
import com.walletconnect.jp3
import com.walletconnect.kp3
import com.walletconnect.l5c
import com.walletconnect.GlTexture
import com.walletconnect.pn3
import ly.img.android.opengl.canvas.f
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import kotlin.math.max
import com.walletconnect.cp3
import com.walletconnect.op3

/**
 * A frame buffer texture allows to render into the texture.
 */
class GlFrameBufferTexture(width: Int, height: Int) : op3(GL_TEXTURE_2D) {

    override var width: Int
        private set

    override var height: Int
        private set

    init {
        val maxSize = dq1.z()
        // Each side is clamped separately, e.g. a 10000 x 300 request with maxSize 4096 becomes
        // 4096 x 300.
        this.width = minOf(width, maxSize)
        this.height = minOf(height, maxSize)
    }

    private var isBound = false
    private var previousFrameBuffer: GlFrameBufferTexture? = null
    private val viewport = ly.img.android.opengl.canvas.j()
    private var frameBufferId: Int = -1
    /**
     * Is buffer need clear on first bind
     */
    private var needsClear = true
    private val copyProgram by lazy { cp3() }
    private val glTileRect by lazy { kp3() }
    private val glProgramTileDraw by lazy { hp3() }

    companion object {
        /**
         * Created lazily as a 1 x 1 buffer.
         */
        private val poolInstance by f { GlFrameBufferTexture(1, 1) }

        var currentFrameBuffer: GlFrameBufferTexture? by eo3 { null }
            private set

        /** x(texture, flags) reads as texture.readPixels(null); [flags] is the call's default-argument mask. */
        @JvmStatic
        fun x(texture: GlFrameBufferTexture, flags: Int): ip3 = texture.readPixels(null)

        /** t(buffer, texture) reads as buffer.drawImage(texture). */
        @JvmStatic
        fun t(buffer: GlFrameBufferTexture, texture: GlTexture) {
            buffer.drawImage(texture)
        }

        /** v(buffer) reads as buffer.readBitmap(). */
        @JvmStatic
        fun v(buffer: GlFrameBufferTexture): Bitmap = buffer.readBitmap()
    }

    /**
     * Bind the texture frame buffer by default with viewport 0,0 | width, height
     */
    fun bind() {
        bindFrameBuffer()
    }

    /**
     * Specific bind with given size w,h in the viewport
     *
     * @param backgroundColor set a background color to clear the content
     * or if it is 0, clear it with transparent
     * @param allowReset allow reseting buffer
     */
    @Suppress("NestedBlockDepth")
    fun bindFrameBuffer(backgroundColor: Int = 0, allowReset: Boolean = true) {
        // Binding again while already bound does nothing. The previous buffer must be captured
        // before bindAndClear overwrites currentFrameBuffer, or it could never be restored on
        // unbind.
        if (!isBound) {
            isBound = true
            previousFrameBuffer = currentFrameBuffer

            viewport.c(width, height)
            viewport.b(true)

            bindAndClear(backgroundColor, allowReset)
        }
    }

    fun unbindFrameBuffer() {
        if (!isBound) return
        isBound = false
        // Stays null when no buffer was bound before this one; otherwise the previous buffer's
        // bindAndClear sets it again.
        currentFrameBuffer = null

        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        viewport.a()

        l()

        // Rebinds the buffer that was active before this one. With allowReset false its content
        // survives, because its own first bind already cleared needsClear.
        previousFrameBuffer?.bindAndClear(0, false)
    }

    override fun c(uniform: Int, activeTextureUnit: Int) {
        b()
        glUniform1i(uniform, activeTextureUnit - GL_TEXTURE0)
        glActiveTexture(activeTextureUnit)
        glBindTexture(a, d())

        l5c.L()
    }

    override fun e(): Int = height

    override fun g(): Int = width

    override fun h(): Boolean = false

    override fun i(id: Int) {
        val frameBufferIdArray = IntArray(1)

        // Collect garbage before allocating GL memory
        val glThread = ly.img.android.pesdk.utils.k.b()
        // Garbage is collected only when a GL thread is found.
        if (glThread != null) {
            System.gc()
            glThread.d()
        }
        glGenFramebuffers(1, frameBufferIdArray, 0)

        frameBufferId = frameBufferIdArray[0]

        /*
         * Setting a new frame buffer
         */
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId)

        /*
         * Creating a new Texture
         */
        j(e, k, q, s)
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, a, d(), 0)

        /*
         * Unbind
         */
        glBindTexture(a, 0)
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        l5c.L()
    }


    override fun setTextureParameters(minFilter: Int, maxFilter: Int, wrapS: Int, wrapT: Int) {
        super.setTextureParameters(minFilter, maxFilter, wrapS, wrapT)

        // Allocation is tried up to 5 rounds of 10 attempts (50 in all), with a 1 ms sleep between
        // rounds. The first attempt for which g.d() is false returns at once; if all 50 fail, the
        // method still returns without throwing.
        for (tryCount in 5 downTo 1) {
            for (allocTryCount in 10 downTo 1) {
                glTexImage2D(
                    GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0,
                    GL_RGBA, GL_UNSIGNED_BYTE, null
                )
                if (!ly.img.android.opengl.canvas.g.d()) {
                    return
                }
                // Allocation failed: collect garbage and try again
                val glThread = ly.img.android.pesdk.utils.k.b()
                if (glThread != null) {
                    System.gc()
                    glThread.d()
                }
            }
            Thread.sleep(1)
        }
    }

    /**
     * @param backgroundColor inits the image with the given background
     * @param allowReset allows reset background
     */
    @Suppress("NestedBlockDepth")
    protected fun bindAndClear(backgroundColor: Int, allowReset: Boolean) {
        currentFrameBuffer = this

        b()

        /*
         * Setting a new frame buffer and clear it
         */
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId)
        // With allowReset the buffer is cleared on every bind; without it, only on the very first
        // bind. A color of 0 clears to transparent; any other color is split into channels, e.g.
        // 0xFF0000FF gives (0, 0, 1, 1).
        if (allowReset || needsClear) {
            needsClear = false
            when (backgroundColor) {
                0 -> ly.img.android.opengl.canvas.b.e.a(0f, 0f, 0f, 0f)
                else -> ly.img.android.opengl.canvas.b.e.a(
                    Color.red(backgroundColor) / 255f,
                    Color.green(backgroundColor) / 255f,
                    Color.blue(backgroundColor) / 255f,
                    Color.alpha(backgroundColor) / 255f
                )
            }
        }

        l5c.L()
    }

    /**
     * Resizes the texture only if the given width or height is different
     *
     * @param newWidth - expected new width
     * @param newHeight - expected new height
     */
    fun resize(newWidth: Int, newHeight: Int) {
        // Non-positive sizes are ignored, and an unchanged size does not reallocate. Unlike the
        // constructor, this does not clamp to maxSize.
        if (newWidth > 0 && newHeight > 0 && (this.width != newWidth || this.height != newHeight)) {
            this.width = newWidth
            this.height = newHeight
            j(e, k, q, s)
        }
    }

    /**
     * frameBufferId is -1 only when no frame buffer was ever generated or it was already deleted.
     */
    override fun onRelease() {
        if (frameBufferId != -1) {
            e = GL_NEAREST
            k = GL_NEAREST

            // Shrink the texture before it is released
            resize(64, 64)

            // Binding once after the shrink makes the 64 x 64 allocation with nearest filtering
            // take effect before super.onRelease runs.
            bindFrameBuffer(allowReset = true)

            unbindFrameBuffer()
        }

        super.onRelease()

        if (frameBufferId != -1) {
            // The frame buffer is deleted only after super.onRelease, and glFinish waits until the
            // deletion has been executed.
            glDeleteFramebuffers(1, intArrayOf(frameBufferId), 0)
            glFinish()

            frameBufferId = -1
        }

        // The static reference must not keep pointing at a released texture.
        if (currentFrameBuffer === this) {
            currentFrameBuffer = null
        }
    }

    /**
     * Resize the frame buffer if the frame buffer size is different from the given texture
     */
    fun resizeTo(texture: op3?) {
        if (texture != null) {
            resize(texture.width, texture.height)
        }
    }

    /**
     * Draws the tile of the given texture into the buffer texture,
     * swapping its width and height if it is rotated by 90 or 270 degrees.
     */
    fun drawTile(texture: b, chunkRect: MultiRect) {
        // Only 90 and 270 degrees swap the sides, since 90 % 180 = 90 while 0 and 180 leave 0.
        val isRotated = texture.o() % 180 != 0
        drawTile(
            texture,
            chunkRect,
            if (isRotated) texture.B else texture.A,
            if (isRotated) texture.A else texture.B,
            texture.o(),
            true,
            Color.BLACK
        )
    }

    /**
     * Draw the tile into the buffer texture.
     */
    @Suppress("LongParameterList", "TooGenericException", "PrintStackTrace")
    fun drawTile(
        texture: op3,
        chunkRect: MultiRect,
        scaleX: Int,
        scaleY: Int,
        rotation: Int,
        doesOverwrite: Boolean,
        backgroundColor: Int
    ) {
        // The rotation is passed negated.
        kp3.m(glTileRect, chunkRect, scaleX, scaleY, -rotation.toFloat(), 18)
        glProgramTileDraw.m(texture.isExternalTexture)
        try {
            bindFrameBuffer(backgroundColor, allowReset = true)
            glEnable(GL_BLEND)
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
            val tileRect = glTileRect
            val program = glProgramTileDraw
            tileRect.e(program)

            program.p(texture)
            program.o(doesOverwrite)
            tileRect.j()
            tileRect.d()
            // After the tile draw, GL_BLEND stays enabled and the blend function is left at
            // GL_ONE, GL_ONE_MINUS_SRC_ALPHA.
            glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
        } catch (e: Exception) {
            // Errors are printed and not rethrown. The finally block still unbinds, so the
            // previous buffer is restored even after a failure.
            e.printStackTrace()
        } finally {
            unbindFrameBuffer()
        }
    }

    /**
     * Draws the texture into the buffer texture.
     */
    @Suppress("TooGenericException", "PrintStackTrace", "MemberVisibilityCanBePrivate")
    fun drawImage(texture: GlTexture, width: Int = texture.width, height: Int = texture.height) {
        copyProgram.l(texture.isExternalTexture || texture is pn3)
        // Resizing happens before binding, so this buffer takes the target size before the draw.
        resize(width, height)

        try {
            bindFrameBuffer()
            val program = copyProgram
            program.n()

            if (texture is pn3) {
                texture.c(program.i("u_image"), GL_TEXTURE0)
            } else {
                program.o(texture)
            }

            program.c()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            unbindFrameBuffer()
        }
    }

    /**
     * Reads a area of pixel content into a byte buffer.
     *
     * @param buffer - buffer to reuse if it has the requested size
     * @param x - left pixel to read
     * @param y - bottom pixel to read
     * @param width - amount of pixels to read horizontal
     * @param height - amount of pixels to read vertical
     *
     * @return the given buffer, or a new one if its size differs, with the new data.
     */
    @Suppress("LongMethod")
    fun readPixels(
        buffer: ip3?,
        x: Int = 0,
        y: Int = 0,
        width: Int = this.width,
        height: Int = this.height
    ): ip3 {
        // The given buffer is reused only when its a and b equal the requested width and height
        // exactly.
        val newBuffer = if (buffer == null || !(buffer.a == width && buffer.b == height))
            null else
            buffer

        // A new buffer is cut to what remains from x and y, e.g. a width of 100, x = 30 and a
        // requested width of 100 gives 70.
        return (newBuffer ?: ip3(minOf(width, this.width - x), minOf(height, this.height - y)))
            .apply {
                // This binds directly rather than through bindFrameBuffer, so isBound and
                // currentFrameBuffer are left unchanged. Afterwards frame buffer 0 is bound, not
                // any earlier buffer.
                glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId)
                viewport.c(this@GlFrameBufferTexture.width, this@GlFrameBufferTexture.height)
                viewport.b(true)

                // Waits for all queued rendering to finish before the pixels are read.
                glFinish()
                // Negative x and y are read from 0.
                glReadPixels(
                    max(x, 0),
                    max(y, 0),
                    a,
                    b,
                    GL_RGBA,
                    GL_UNSIGNED_BYTE,
                    d.position(0)
                )

                l5c.L()

                glBindFramebuffer(GL_FRAMEBUFFER, 0)
                viewport.a()
            }
    }

    /**
     * Reads the pixel data and returns the pixel as bitmap.
     */
    fun readBitmap(): Bitmap =
        readPixels(null)
            .run {
                val bitmapPixelArray: IntArray = IntArray(c.size)
                a(bitmapPixelArray, true, true)
                Bitmap.createBitmap(
                    bitmapPixelArray,
                    a,
                    b,
                    Bitmap.Config.ARGB_8888
                )
            }

    /**
     * Reads the pixel data and buffers it into a [jp3].
     * NOTE: The cache instance must
     * not be modified while using the returned [jp3].
     *
     * @return the read [jp3]. NOTE: It must not be stored
     *  because its buffer is reused for the next read.
     */
    @Suppress("NestedBlockDepth")
    fun getOrCreateBuffer(cache: ly.img.android.pesdk.utils.b): jp3 {
        val holder = cache.b
        val current = cache.c

        val valid =
            if (current != null) {
                val buffer = current as jp3
                buffer.a == width && buffer.b == height
            } else
                false

        // Records on the holder whether the cached buffer matched the current size.
        holder.a = valid

        val owner = holder.b as ly.img.android.pesdk.utils.b
        var reuseBuffer = owner.c
        if (reuseBuffer == null || !valid) {
            // Hand the outdated buffer back before replacing it
            if (reuseBuffer != null) {
                // The outdated buffer is handed to owner.a before it is replaced, so it is not
                // simply dropped.
                owner.a.invoke(reuseBuffer)
            }
            reuseBuffer = jp3(width, height)
            (holder.b as ly.img.android.pesdk.utils.b).c = reuseBuffer
        }

        // The returned instance is the cached one and is overwritten by the next call.
        return (reuseBuffer as jp3).apply {
            readIntoBuffer(this)
        }
    }

    /**
     * Reads the pixel data into the given [jp3].
     */
    fun readIntoBuffer(reusableBuffer: jp3) {
        with(reusableBuffer) {
            // Reads the whole buffer starting at 0,0, using the reusable buffer's own size and
            // format.
            glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId)
            viewport.c(this@GlFrameBufferTexture.width, this@GlFrameBufferTexture.height)
            viewport.b(true)

            glFinish()
            glReadPixels(
                0,
                0,
                a,
                b,
                c,
                d,
                e.position(0)
            )

            l5c.L()

            glBindFramebuffer(GL_FRAMEBUFFER, 0)
            viewport.a()
        }
    }

    // The short names the render operations and savers use.

    /** A reads as width. */
    @get:JvmName("getWidthA")
    val A: Int
        get() = width

    /** B reads as height. */
    val B: Int
        get() = height

    /** z reads as the frame buffer's GL name. */
    val z: Int
        get() = frameBufferId

    /** y reads as the buffer's viewport. */
    val y: ly.img.android.opengl.canvas.j
        get() = viewport

    /** B(color, allowReset) reads as bindFrameBuffer(color, allowReset). */
    fun B(backgroundColor: Int, allowReset: Boolean) {
        bindFrameBuffer(backgroundColor, allowReset)
    }

    /** E() reads as unbindFrameBuffer(). */
    fun E() {
        unbindFrameBuffer()
    }

    /** p(texture) reads as resizeTo(texture). */
    fun p(texture: GlTexture?) {
        resizeTo(texture)
    }

    /** o(width, height) reads as resize(width, height). */
    fun o(newWidth: Int, newHeight: Int) {
        resize(newWidth, newHeight)
    }

    /** s(texture, width, height) reads as drawImage(texture, width, height). */
    fun s(texture: GlTexture, width: Int, height: Int) {
        drawImage(texture, width, height)
    }

    /** allocate(...) reads as j(...): sets the filters and wraps and makes the buffer with them. */
    fun allocate(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        j(minFilter, magFilter, wrapS, wrapT)
    }

    /** Binds the buffer with a transparent background; with [allowReset] its content is cleared on every bind. */
    @JvmOverloads
    fun bindWithFlag(allowReset: Boolean = false) {
        bindFrameBuffer(0, allowReset)
    }
    /** setBehave(...) and setFilterAndWrap(...) read as j(...): the filters and wraps of the buffer. */
    fun setBehave(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        j(minFilter, magFilter, wrapS, wrapT)
    }

    fun setFilterAndWrap(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        j(minFilter, magFilter, wrapS, wrapT)
    }

    /** changeSize(width, height) reads as resize(width, height). */
    fun changeSize(newWidth: Int, newHeight: Int) {
        resize(newWidth, newHeight)
    }

    /** startRecord(color, allowReset) reads as bindFrameBuffer(color, allowReset). */
    fun startRecord(backgroundColor: Int, allowReset: Boolean) {
        bindFrameBuffer(backgroundColor, allowReset)
    }

    /** A() binds the buffer as the render target (bindFrameBuffer with its defaults). */
    fun A() {
        bindFrameBuffer()
    }

    /** stopRecord() reads as unbindFrameBuffer(). */
    fun stopRecord() {
        unbindFrameBuffer()
    }
}
