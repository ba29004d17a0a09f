/*
 * Provides the shared row builder for speech-bubble text designs, with open hooks for subclasses.
 * createRow asks selectRowTypes for candidate row types and lets typePicker.d choose one of them.
 * It applies getTextAlign and a 0.90 scale to the attributes, builds a multi-line row from the
 * chosen type, and sets row.k from isRandomFlipped. Because createRow and isSingleLine are final,
 * subclasses change the design only through the hooks, the constructor arguments and the companion
 * lists.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.LineStyle
import com.walletconnect.d17
import com.walletconnect.f17
import com.walletconnect.f3c
import com.walletconnect.js8
import com.walletconnect.ParcelCreator
import com.walletconnect.TextLine

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.row.masked.TextDesignRowMultiline
import ly.img.android.pesdk.backend.text_design.type.Words
import com.walletconnect.as8
import com.walletconnect.ns8

open class TextDesignMaskedSpeechBubble : TextDesignMasked {
    val flipPicker = d17(1, 1).also { f3c.d(it, content) }
    val typePicker = f17().also { f3c.d(it, content) }

    constructor(parcel: Parcel) : super(parcel)
    constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)

    open fun getTextAlign(): Paint.Align {
        return Paint.Align.LEFT
    }

    open fun isRandomFlipped(): Boolean {
        // This default returns flipPicker.b(). createRow calls it once for each row, after that
        // row is built.
        return flipPicker.b()
    }

    open fun selectRowTypes(words: Words): List<js8> {
        return SPEECH_BUBBLE_ROW_TYPES
    }

    final override fun createRow(words: Words, index: Int, width: Float, attributes: as8): ns8 {
        val rowTypes = selectRowTypes(words)
        val rowType = typePicker.d(rowTypes)

        attributes.align = getTextAlign()
        attributes.scale = 0.90f

        // The ninth argument is rowType.b times the row width: with b = 0.1 and width 500 it is
        // 50. This matches the way the duplicate of rowType.e is scaled by width.
        val row = TextDesignRowMultiline(
            words,
            width,
            attributes,
            rowType.a,
            MultiRect.duplicate(rowType.e)
                .scaleFromOrigin(width),
            rowType.d,
            rowType.c,
            1.0f,
            rowType.b * width,
            true,
        )

        row.k = isRandomFlipped()

        return row
    }

    final override fun isSingleLine(): Boolean = false

    companion object {
        val SPEECH_BUBBLE_FONTS = listOf(
            "imgly_font_roboto_black",
            "imgly_font_roboto_light",
            "imgly_font_roboto_black_italic",
            "imgly_font_roboto_light_italic",
        )
        val SPEECH_BUBBLE_ROW_TYPES = listOf(
            js8.k,
            js8.m
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignMaskedSpeechBubble> = ParcelCreator<TextDesignMaskedSpeechBubble>(0)
    }
}
