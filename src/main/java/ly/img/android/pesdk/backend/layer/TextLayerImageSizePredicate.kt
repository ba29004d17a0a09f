/*
 * Reports that the image size must be fetched again when the text layer needs layout or the
 * current size is empty.
 */
package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.ImageSize

private class TextLayerImageSizePredicate(private val layer: TextGlLayer) : (ImageSize) -> Boolean {
    override fun invoke(it: ImageSize): Boolean = layer.needsLayout || it.isEmpty
}
