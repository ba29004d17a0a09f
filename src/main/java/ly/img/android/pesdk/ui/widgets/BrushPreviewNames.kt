// Names that the editor's widgets (the brush preview) use for readable members of the tree.
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.PathBrushRenderer

/** The stroke the renderer draws (chunk reads as paintChunk). */
val PathBrushRenderer.chunk get() = paintChunk

/** The renderer's scratch point along the path (position reads as point). */
val PathBrushRenderer.position: FloatArray get() = point

/** Builds the stroke's path from its points and measures it (preparePath). */
fun PathBrushRenderer.preparePath() {
    buildPathFromPoints()
    pathMeasure.setPath(path, false)
}

/** How far the brush's stamp reaches left of its centre, in pixels (offsetX: the stamp bitmap's half size). */
val ly.img.android.pesdk.backend.brush.drawer.BrushDrawer.offsetX: Double
    get() = brushRadius.coerceAtMost(2048.0)

/** How far the brush's stamp reaches above its centre, in pixels (offsetY: the stamp bitmap's half size). */
val ly.img.android.pesdk.backend.brush.drawer.BrushDrawer.offsetY: Double
    get() = brushRadius.coerceAtMost(2048.0)

/**
 * A renderer of [chunk] in [context] that may still lack either (the preview makes it before its
 * first layout): it takes both once both are there.
 */
fun PathBrushRenderer(
    chunk: ly.img.android.pesdk.backend.brush.models.PaintChunk?,
    context: com.walletconnect.RelativeContext?
): PathBrushRenderer = PathBrushRenderer().also { renderer ->
    if (chunk != null && context != null) {
        renderer.setChunk(chunk, context)
    } else {
        renderer.paintChunk = chunk
        renderer.relativeContext = context
    }
}
