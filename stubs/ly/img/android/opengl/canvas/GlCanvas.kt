// Stands in for part of img.ly's editor SDK, written from its caller (RoxLayerCombineOperation): the vertex sets the editor's shapes are made from.
package ly.img.android.opengl.canvas

class GlCanvas private constructor() {
    companion object {
        /** The whole viewport as a quad: four corners in clip space, as GlShape.DEFAULT_VERTICES. */
        @JvmField
        val FULL_QUAD_VERTICES: FloatArray = GlShape.DEFAULT_VERTICES.copyOf()
    }
}
