// Stands in for img.ly's filter GL programs that RoxFilterOperation draws with (LUT, duotone, hatch); their settings are kept and they draw nothing here.
package com.walletconnect

/** What the filter programs share: the input texture and a draw between begin() and end(). */
abstract class FilterProgramBase : ly.img.android.opengl.canvas.h() {
    /** The GL name of the texture the program reads. */
    @JvmField
    var inputTextureId: Int = 0

    fun setInputTexture(textureId: Int) {
        inputTextureId = textureId
    }

    /** Starts a draw with this program. */
    fun begin() = n()

    /** Draws [texture] through the program over the bound target; nothing is drawn here. */
    @Suppress("UNUSED_PARAMETER")
    fun draw(texture: GlTexture) {}

    /** Ends a draw started with [begin]. */
    fun end() {}
}

/** The program that looks the colors up in a LUT of [rows] x [columns] tiles. */
class LutProgram : FilterProgramBase() {
    private var lutTexture: GlTexture? = null

    @JvmField
    var rows: Int = 0

    @JvmField
    var columns: Int = 0

    @JvmField
    var intensity: Float = 1f

    @JvmField
    var textureSize: Int = 0

    fun setLutTexture(texture: GlTexture) {
        lutTexture = texture
    }
}

/** The program that maps the image to a dark and a light color. */
class DuoToneProgram : FilterProgramBase() {
    @JvmField
    var darkColor: Int = 0

    @JvmField
    var lightColor: Int = 0

    @JvmField
    var intensity: Float = 0f
}

/** The program that draws a hatch pattern; its uniform locations are cached (-1 until looked up). */
class HatchProgram : FilterProgramBase() {
    @JvmField
    var deltaLocation: Int = -1

    @JvmField
    var widthLocation: Int = -1

    @JvmField
    var heightLocation: Int = -1

    @JvmField
    var imageLocation: Int = -1

    override fun j() {
        deltaLocation = -1
        widthLocation = -1
        heightLocation = -1
        imageLocation = -1
    }
}
