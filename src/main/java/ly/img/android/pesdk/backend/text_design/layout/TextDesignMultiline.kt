/*
 * Lays text out as multi-line rows with no row-type shape. normalizeText upper-cases the result of
 * the inherited normalization. createRow gives each row an alignment from alignmentRandom, null
 * type fields and an all-zero rect from MultiRect.obtainSet, and clears row.j and row.k.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.LineStyle
import com.walletconnect.ParcelCreator
import com.walletconnect.TextLine

import java.util.Locale

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.row.masked.TextDesignRowMultiline
import ly.img.android.pesdk.backend.text_design.type.Words
import com.walletconnect.as8
import com.walletconnect.ns8

open class TextDesignMultiline : TextDesignMasked {

    constructor() : super("imgly_text_design_multiline", MULTILINE_FONTS)
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Upper-casing uses the device's default locale, so the result can differ by locale: a Turkish
     * locale maps "i" to a dotted capital İ rather than "I".
     */
    final override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText)
            .uppercase(Locale.getDefault())
    }

    final override fun createRow(words: Words, index: Int, width: Float, attributes: as8): ns8 {
        attributes.align = alignmentRandom.b()
        val row = TextDesignRowMultiline(
            words,
            width,
            attributes,
            null,
            MultiRect.obtainSet(0.0f, 0.0f, 0.0f, 0.0f),
            null,
            true,
            0.0f,
            0.0f,
            false,
        )
        row.j = false
        row.k = false
        return row
    }

    companion object {
        val MULTILINE_FONTS = listOf("imgly_font_abril_fatface_regular")

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignMultiline> = ParcelCreator<TextDesignMultiline>(2)
    }
}
