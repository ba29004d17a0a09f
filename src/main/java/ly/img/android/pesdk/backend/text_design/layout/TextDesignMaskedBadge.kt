/*
 * Creates the rows of a centered badge text design. For each row, createRow takes a row type from
 * rowTypePicker and builds a TextDesignRowMultiline from that type's a, e and d fields, with e
 * scaled to the row width. It then copies the row size's a into b and sets row.k from flipPicker.
 * Both pickers are handed to f3c.d with content as soon as they are constructed.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.LineStyle
import com.walletconnect.d17
import com.walletconnect.e17
import com.walletconnect.f3c
import com.walletconnect.js8
import com.walletconnect.TextLine
import com.walletconnect.ModelParcelCreator

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.row.masked.TextDesignRowMultiline
import ly.img.android.pesdk.backend.text_design.type.Words
import com.walletconnect.as8
import com.walletconnect.ns8

open class TextDesignMaskedBadge : TextDesignMasked {

    val rowTypePicker = e17 { BADGE_ROW_TYPES }.also { f3c.d(it, content) }
    val flipPicker = d17(1, 1).also { f3c.d(it, content) }

    constructor() : super("imgly_text_design_masked_badge", BADGE_FONTS)
    constructor(parcel: Parcel) : super(parcel)

    final override fun createRow(words: Words, index: Int, width: Float, attributes: as8): ns8 {
        val rowType = rowTypePicker.b()

        // This sets align on the caller's attributes object before the row receives it, so the
        // object stays centered after the call returns.
        attributes.align = Paint.Align.CENTER

        // scaleFromOrigin(width) is applied to the result of MultiRect.duplicate, not to rowType.e
        // as the receiver.
        val row = TextDesignRowMultiline(
            words,
            width,
            attributes,
            rowType.a,
            MultiRect.duplicate(rowType.e)
                .scaleFromOrigin(width),
            rowType.d,
            false,
            0.9f,
            0.0f,
            false,
        )

        // Give the second size component the value of the first.
        val size = row.c
        size.b = size.a
        row.k = flipPicker.b()
        return row
    }

    companion object {
        val BADGE_FONTS = listOf("imgly_font_campton_bold")

        val BADGE_ROW_TYPES = listOf(
            js8.g,
            js8.h,
            js8.i,
            js8.j
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignMaskedBadge> = ModelParcelCreator(29) as Parcelable.Creator<TextDesignMaskedBadge>
    }
}
