package ly.img.android.pesdk.backend.ai

import android.graphics.Bitmap
import com.walletconnect.GlRawTextureData
import ly.img.android.pesdk.backend.operator.rox.RoxBackgroundRemoveOperation
import java.nio.Buffer

// Names SegmentationHelper reads on GlRawTextureData (jp3) and RoxBackgroundRemoveOperation.

/** The buffer's width in pixels. */
val GlRawTextureData.width: Int get() = a

/** The buffer's height in pixels. */
val GlRawTextureData.height: Int get() = b

/** The buffer's RGBA bytes as an ARGB_8888 bitmap; [reuse] is filled when it has the same size and config. */
fun GlRawTextureData.toBitmap(reuse: Bitmap?): Bitmap {
    val bitmap = reuse?.takeIf { it.isMutable && it.width == a && it.height == b && it.config == Bitmap.Config.ARGB_8888 }
        ?: Bitmap.createBitmap(a, b, Bitmap.Config.ARGB_8888)
    (e as Buffer).position(0)
    bitmap.copyPixelsFromBuffer(e)
    (e as Buffer).position(0)
    return bitmap
}

/** The smallest accepted mask region, as a fraction of the 256-pixel mask side (0.1 gives 655 pixels). */
val RoxBackgroundRemoveOperation.Companion.MIN_MASK_SIZE: Float get() = 0.1f

// a reads as SegmentationHelper (RoxBackgroundRemoveOperation makes it as a(), sets k and calls a(input, async)).
typealias a = SegmentationHelper
