// The obfuscated name the smart stickers use for measuring a text with a font (TextMeasurer.measureText).
package ly.img.android.pesdk.backend.smart

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.TextMeasurer

object a {
    /** a(font, text, size, dest, flags) reads as font.measureText(text, size, dest); [flags] is the call's default-argument mask. */
    @JvmStatic
    fun a(font: TextMeasurer, text: String, textSize: Float, destinationRect: MultiRect?, flags: Int): MultiRect =
        font.measureText(text, textSize, destinationRect ?: MultiRect.obtainEmpty())
}
