// Stands in for part of img.ly's editor SDK, written from its callers (the text design layouts): a
// row that draws its words as one line across its width.
package com.walletconnect

import ly.img.android.pesdk.backend.text_design.type.Words

open class PlainRow(words: Words, width: Float, attributes: LineStyle) : TextLine(words, width, attributes) {
    override fun createLines(): ArrayList<TextElement> =
        arrayListOf(TextElement(words.joined(" "), getFrameCopy(), attributes.font))

    /** e_2 reads as the row's scale. */
    var e_2: Float
        get() = scale
        set(value) {
            scale = value
        }
}
