// Stands in for part of img.ly's editor SDK, written from its caller (OverlayGlLayer): a part of an
// image source. It sits beside ImageSource because MultiRect is not yet in the build that
// ImageSource is in.
package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * The part [region] of the image, where the whole image is placed in [imageRect] (both in the same
 * coordinates); null when the image can't be decoded or the part is empty.
 */
fun ImageSource.getBitmap(imageRect: MultiRect, region: MultiRect): Bitmap? {
    val source = bitmap ?: return null
    if (imageRect.width() <= 0f || imageRect.height() <= 0f) return null
    val scaleX = source.width / imageRect.width()
    val scaleY = source.height / imageRect.height()
    val left = ((region.left - imageRect.left) * scaleX).toInt().coerceIn(0, source.width)
    val top = ((region.top - imageRect.top) * scaleY).toInt().coerceIn(0, source.height)
    val right = ((region.right - imageRect.left) * scaleX).toInt().coerceIn(left, source.width)
    val bottom = ((region.bottom - imageRect.top) * scaleY).toInt().coerceIn(top, source.height)
    if (right <= left || bottom <= top) return null
    return Bitmap.createBitmap(source, left, top, right - left, bottom - top)
}
