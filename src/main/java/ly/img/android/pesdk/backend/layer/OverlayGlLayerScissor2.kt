/*
 * Factory that returns a fresh CanvasScissor each time it is invoked.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.opengl.canvas.CanvasScissor

internal object OverlayGlLayerScissor2 : () -> CanvasScissor {
    override fun invoke() = CanvasScissor()
}
