/*
 * A condensed variant of the blocks design that draws one font at the start of each layout call
 * and gives it to every line, and that turns each row the parent would mask into a plain row, so
 * no banderole is drawn. Triple rows and plain rows from the parent's random row choice are
 * unchanged.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LineStyle
import com.walletconnect.PlainRow
import com.walletconnect.TextLayout
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.type.Words

/** A small variation of TextDesignBlocks. **/
open class TextDesignBlocksCondensed : TextDesignBlocks {

    /**
     * Font chosen by the latest layout call; it stays DEFAULT until layout runs.
     */
    var currentFont: FontAsset = FontAsset.DEFAULT

    constructor() : super(CONDENSED_FONT_IDENTIFIERS, TextDesignBlocks.BANDEROLES, "imgly_text_design_blocks_condensed")

    /**
     * Ignores index and words, so all lines of one layout share a font.
     */
    final override fun getLineFont(index: Int, words: Words): FontAsset {
        return currentFont
    }

    final override fun layout(text: String): TextLayout {
        // Must run before super.layout, because createRows asks getLineFont for each line during
        // it.
        currentFont = pseudoFontRandom.next()
        return super.layout(text)
    }

    /**
     * Skips the parent's mask branch, so maskUsed stays false and pseudoRandomBanderoles is never
     * drawn from.
     */
    final override fun createRowWithMask(words: Words, type: TextDesignBlocks.TextMaskType, width: Float, attributes: LineStyle): PlainRow {
        return PlainRow(words, width, attributes)
    }

    /**
     * currentFont is not written to the parcel, so a restored design uses DEFAULT until its next
     * layout.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {

        /** holds font identifiers that belongs to this style */
        @JvmField
        val CONDENSED_FONT_IDENTIFIERS: List<String> = listOf(
                "imgly_font_ostrich_sans_heavy",
                "imgly_font_ostrich_sans_bold",
                "imgly_font_ostrich_sans_black"
        )

        /**
         * Contract how to create this class again from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignBlocksCondensed> = object : Parcelable.Creator<TextDesignBlocksCondensed> {
            override fun createFromParcel(source: Parcel): TextDesignBlocksCondensed {
                return TextDesignBlocksCondensed(source)
            }

            override fun newArray(size: Int): Array<TextDesignBlocksCondensed?> {
                return arrayOfNulls(size)
            }
        }
    }


}
