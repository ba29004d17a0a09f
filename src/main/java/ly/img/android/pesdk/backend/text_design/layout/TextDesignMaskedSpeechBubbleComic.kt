/*
 * Narrows the speech-bubble design to a single marker font and picks row types by text length,
 * leaving row construction to the inherited createRow.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.js8
import com.walletconnect.ParcelCreator

import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignMaskedSpeechBubbleComic : TextDesignMaskedSpeechBubble {

    constructor() : super(
        "imgly_text_design_masked_speech_bubble_comic",
        COMIC_FONTS
    )

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Text under 15 characters draws from three types, including js8.o. So 14 characters gets the
     * short list, while exactly 15 already gets the two-type long list.
     */
    final override fun selectRowTypes(words: Words): List<js8> {
        return when {
            words.countNumberOfCharacters() < 15 -> SHORT_ROW_TYPES
            else -> LONG_ROW_TYPES
        }
    }

    companion object {
        val COMIC_FONTS = listOf("imgly_font_permanent_marker")
        val LONG_ROW_TYPES = listOf(
            js8.l,
            js8.n
        )
        val SHORT_ROW_TYPES = listOf(
            js8.l,
            js8.n,
            js8.o
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignMaskedSpeechBubbleComic> = ParcelCreator<TextDesignMaskedSpeechBubbleComic>(1)
    }
}
