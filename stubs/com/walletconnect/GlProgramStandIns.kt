// Stands in for part of img.ly's editor SDK, written from their callers (the layers and encoders
// that create them): the GL programs and shapes the editor draws its layers with. GL drawing does
// not run here (no GL context under Robolectric), so they hold nothing and draw nothing.
package com.walletconnect

/** The program that draws plain shapes (the video encoder's frames, the shape operations). */
open class GlProgramShapeDraw : ly.img.android.opengl.canvas.h() {
    /** The texture the program draws (RoxLayerCombineOperation sets it as texture; its JVM setter name leaves setTexture to the function below). */
    @set:JvmName("assignTexture")
    var texture: GlTexture? = null

    /** Whether the program samples an external texture (the camera preview's steps call it so). */
    fun useExternalTexture(externalTexture: Boolean) {
        setExternalInput(externalTexture)
    }

    /** Whether the program samples an external texture (l reads as setExternalInput). */
    fun l(externalTexture: Boolean) {
        setExternalInput(externalTexture)
    }

    /** Whether the program samples an external texture (m, as the GL thumbnail views call it). */
    fun m(externalTexture: Boolean) {
        setExternalInput(externalTexture)
    }

    /** The texture the program draws (o reads as setTexture). */
    fun o(texture: GlTexture) {
        this.texture = texture
    }

    /** Draws the texture over the bound target; nothing is drawn here. */
    fun c() {}

    /** Starts a draw with this program (reads as n()). */
    fun begin() = n()

    /** Draws [texture] over the bound target. */
    fun drawTexture(texture: GlTexture) {
        o(texture)
        c()
    }

    /** Ends a draw started with [begin]. */
    fun end() {}

    /** setImage(texture) and setTexture(texture) read as o(texture). */
    fun setImage(texture: GlTexture) = o(texture)

    fun setTexture(texture: GlTexture) = o(texture)
}

/** The rectangle a sticker or text layer is drawn into. */
open class GlLayerRect {
    /** The rect the layer is drawn into, within the region drawn (RoxLayerCombineOperation's binding.setVertices). */
    @JvmField
    val vertexRect = android.graphics.RectF()

    /** The part of the texture drawn. */
    @JvmField
    val textureRect = android.graphics.RectF()

    /** The program the rect is drawn with, after [useProgram]. */
    var program: Any? = null
        private set

    /** Places the rect at [rect] (mapped by [transform] where one is given), relative to [region]. */
    fun setVertices(rect: android.graphics.RectF, transform: android.graphics.Matrix?, region: android.graphics.RectF) {
        vertexRect.set(rect)
        transform?.mapRect(vertexRect)
        vertexRect.offset(-region.left, -region.top)
    }

    /** Takes the texture part from [rect] (mapped by [transform] where one is given), relative to [region]. */
    fun setTextureCoords(rect: android.graphics.RectF, transform: android.graphics.Matrix?, region: android.graphics.RectF) {
        textureRect.set(rect)
        transform?.mapRect(textureRect)
        textureRect.offset(-region.left, -region.top)
    }

    /** Draws with [program] from now on. */
    fun useProgram(program: Any) {
        this.program = program
    }

    /** Draws the rect as a quad; nothing is drawn here (no GL context). */
    fun drawQuad() {}

    /** Ends a draw begun with [useProgram]. */
    fun finish() {
        program = null
    }
}

/** The program that draws a sticker or text layer. */
open class GlProgramSticker

/** The program that draws a frame around the image. */
open class FrameDrawProgram

/** The rectangle an overlay is drawn into. */
open class OverlayRect

/** The program that draws an overlay layer over the image. */
open class LayerDrawProgram
