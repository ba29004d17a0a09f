/*
 * Sets up a masked speech bubble design with centered text and random flipping turned on. Every
 * row gets the same three watercolor bubble types whatever its words, and the design uses the
 * watercolor font list, which names wolesbro twice.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.BubbleRowType
import com.walletconnect.ParcelCreator

import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignWatercolor : TextDesignMaskedSpeechBubble {

    constructor() : super("imgly_text_design_watercolor", watercolorFonts)

    final override fun isRandomFlipped(): Boolean = true

    final override fun getTextAlign(): Paint.Align = Paint.Align.CENTER

    /**
     * Ignores words and always returns the shared decorationTypes list.
     */
    final override fun selectRowTypes(words: Words): List<BubbleRowType> {
        return decorationTypes
    }

    companion object {
        @JvmField
        val watercolorFonts = listOf(
                "imgly_font_permanent_marker",
                "imgly_font_wolesbro",
                "imgly_font_wolesbro")
        @JvmField
        val decorationTypes = listOf(BubbleRowType.WATERCOLOR_FIRST, BubbleRowType.WATERCOLOR_SECOND, BubbleRowType.WATERCOLOR_THIRD)

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TextDesignWatercolor> = ParcelCreator<TextDesignWatercolor>(6)
    }

    constructor(parcel: Parcel) : super(parcel)
}
