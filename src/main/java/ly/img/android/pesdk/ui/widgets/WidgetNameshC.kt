// Names that the editor's widgets (hC's slice: the brush preview) use for readable members of the tree.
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
