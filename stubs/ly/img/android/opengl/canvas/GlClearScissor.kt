// Stands in for part of img.ly's editor SDK, written from its callers (OverlayGlLayer, RoxLayerCombineOperation): the scissor
// box a layer clears and draws within. GL drawing does not run here (no GL context under
// Robolectric): it keeps its box and whether it is on.
package ly.img.android.opengl.canvas

class GlClearScissor {
    /** The box, in the region's own coordinates. */
    val box = android.graphics.RectF()

    /** Whether drawing is cut to [box]. */
    var isEnabled = false
        private set

    /** Cuts drawing to [rect], taken relative to [region]. */
    fun setScissor(rect: android.graphics.RectF, region: android.graphics.RectF) {
        box.set(rect.left - region.left, rect.top - region.top, rect.right - region.left, rect.bottom - region.top)
    }

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }
}
