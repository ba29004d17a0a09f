/*
 * Clears the text layer's needsLayout flag and returns the source size from its load state, after
 * which TextLayerImageSizePredicate asks again only for an empty size.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.ImageSize

private class TextLayerImageSizeProvider(private val layer: TextGlLayer) : () -> ImageSize {
    override fun invoke(): ImageSize {
        layer.needsLayout = false
        return layer.loadState.getSourceSize()
    }
}
