// Stands in for part of img.ly's editor SDK, written from its callers (TextDesignMasked): the masked row that fits its words on one line into the mask's insets.
package ly.img.android.pesdk.backend.text_design.model.row.masked

import android.graphics.Rect
import com.walletconnect.HighlightLine
import com.walletconnect.LineStyle
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * A masked row of [words]; its height is at most [maxHeightFactor] of its width. [fineGrain] and
 * [doSplitLines] are kept for the callers.
 */
class a @JvmOverloads constructor(
    words: Words,
    width: Float,
    attributes: LineStyle,
    source: ImageSource?,
    imageInsets: MultiRect,
    frame: Rect? = null,
    @JvmField val fineGrain: Boolean = false,
    @JvmField val maxHeightFactor: Float = 1f,
    @JvmField val doSplitLines: Boolean = false,
) : HighlightLine(words, width, attributes, source, imageInsets, frame) {
    init {
        size.height = minOf(width * maxHeightFactor, imageInsets.top + imageInsets.bottom + width / 4f)
    }
}
