// Stands in for part of img.ly's editor SDK, written from its callers (OverlayGlLayer): a shape
// drawn from vertex coordinates. GL drawing does not run here (no GL context under Robolectric):
// the shape keeps its vertices and draws nothing.
package ly.img.android.opengl.canvas

/** The shape of [vertices] (x, y pairs); a static shape's vertices are not changed later. */
open class GlShape(vertices: FloatArray, @JvmField val isStatic: Boolean) {

    @JvmField
    val vertices: FloatArray = vertices.copyOf()

    /** The program the shape is bound to, between [bind] and [unbind]. */
    var boundProgram: h? = null
        private set

    /** Binds the shape's vertices to [program] (RoxLayerCombineOperation's canvas.bind); nothing is sent to GL here. */
    fun bind(program: h) {
        boundProgram = program
    }

    /** Ends what [bind] began. */
    fun unbind() {
        boundProgram = null
    }

    /** The texture coordinates the shape maps onto its vertices (x, y pairs); [setShape] sets them. */
    @JvmField
    val textureCoords: FloatArray = floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)

    /** Gives the shape new [vertices] and [textureCoords] (as many as it has; the camera preview's steps call it so). */
    fun setShape(vertices: FloatArray, textureCoords: FloatArray) {
        vertices.copyInto(this.vertices, 0, 0, minOf(vertices.size, this.vertices.size))
        textureCoords.copyInto(this.textureCoords, 0, 0, minOf(textureCoords.size, this.textureCoords.size))
    }

    /** [bind] under the name the camera preview's steps call. */
    fun enable(program: h) = bind(program)

    /** [unbind] under the name the camera preview's steps call. */
    fun disable() = unbind()

    companion object {
        /** The whole viewport as a quad: four corners in clip space. */
        @JvmField
        val DEFAULT_VERTICES = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)

        /** The shape a changing shape starts from: the whole viewport. */
        @JvmField
        val SHAPE_VERTICES = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)

        /** The whole viewport, as a shape is set to when it covers the screen. */
        @JvmField
        val FULL_SCREEN_VERTICES = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
    }
}
