/*
 * Frames upper-cased text with two decorative form rows. createRows takes the text rows from the
 * superclass, then inserts one TextDesignRowForm at the front and appends another at the end, each
 * with a form type from rowTypePicker. Every text row that createRow builds is an ss8 with e_2 set
 * to -0.1, the same value passed to the form rows. The init block sets a line spacing of 1/120 and
 * a top inset of 0.10, with the other insets at zero.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.LineStyle
import com.walletconnect.c17
import com.walletconnect.f3c
import com.walletconnect.ParcelCreator
import com.walletconnect.TextLine
import com.walletconnect.PlainRow

import ly.img.android.pesdk.backend.text_design.model.row.shearing.TextDesignRowForm
import ly.img.android.pesdk.backend.text_design.type.Words
import java.util.Locale
import com.walletconnect.as8
import com.walletconnect.ns8
import com.walletconnect.ss8

open class TextDesignRotated : TextDesign {

    init {
        lineSpacing = 1.0f / 120f

        insets.apply {
            clampTop(0.10f)
            clampLeft(0.00f)
            clampBottom(0.00f)
            clampRight(0.00f)
        }
    }

    val rowTypePicker =
        c17 {
            arrayOf(
                TextDesignRowForm.FormType.rect,
                TextDesignRowForm.FormType.doubleRect,
                TextDesignRowForm.FormType.doubleRectFirstPunctuated,
                TextDesignRowForm.FormType.doubleRectSecondPunctuated,
            )
        }.also { f3c.d(it, content) }

    constructor() : super("imgly_text_design_rotated", ROTATED_FONTS)
    constructor(parcel: Parcel) : super(parcel)

    final override fun createRows(
        lines: ArrayList<Words>,
        width: Float
    ): ArrayList<ns8> {
        val rows = super.createRows(lines, width)

        // Each form row gets its type from its own rowTypePicker.b() call, taken before either row
        // is built.
        val type1 = rowTypePicker.b()
        val type2 = rowTypePicker.b()

        val secondToLastRow = TextDesignRowForm(
            width,
            30f,
            -0.1f,
            type1
        ).also { it.f() }

        val lastRow = TextDesignRowForm(
            width,
            30f,
            -0.1f,
            type2
        ).also { it.f() }

        // secondToLastRow is inserted at index 0 and lastRow is appended, so n text rows become n
        // + 2. For example, 3 text rows give 5, with the form rows at 0 and 4.
        rows.add(0, secondToLastRow)
        rows.add(lastRow)

        return rows
    }

    final override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText)
            .uppercase(Locale.getDefault())
    }

    final override fun createRow(
        words: Words,
        index: Int,
        width: Float,
        attributes: as8
    ): ns8 {
        val firstRow = ss8(
            words,
            width,
            attributes,
        )
        firstRow.e_2 = -0.1f

        return firstRow
    }

    companion object {
        val ROTATED_FONTS = listOf("imgly_font_campton_bold")

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignRotated> = ParcelCreator<TextDesignRotated>(4)
    }
}
