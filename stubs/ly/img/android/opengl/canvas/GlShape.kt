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

    companion object {
        /** The whole viewport as a quad: four corners in clip space. */
        @JvmField
        val DEFAULT_VERTICES = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
    }
}
