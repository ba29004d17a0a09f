// Stands in for part of img.ly's editor SDK, written from its callers (OverlayGlLayer, RoxLayerCombineOperation): the program
// that draws a layer's texture over the image. GL drawing does not run here (no GL context under
// Robolectric): uniform locations are numbered by name and nothing is drawn.
package ly.img.android.opengl.programs

class GlProgramLayerDraw {
    /** The locations of the image, alpha and background uniforms; -1 until looked up. */
    var imageLocation = -1
    var alphaLocation = -1
    var backgroundLocation = -1

    private val uniforms = HashMap<String, Int>()

    /** The location of the uniform [name]; the same name keeps its location. */
    fun findUniform(name: String): Int = synchronized(uniforms) { uniforms.getOrPut(name) { uniforms.size } }

    /** The blend mode (an index of the overlay blend modes) the layer is drawn with. */
    var blendMode = 0
        private set

    fun setBlendMode(mode: Int) {
        blendMode = mode
    }
}
