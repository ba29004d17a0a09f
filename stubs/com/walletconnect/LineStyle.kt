// Stands in for part of img.ly's editor SDK, written from its callers (the text design layouts and
// rows, TextLine): how one row of a text design is drawn.
package com.walletconnect

import android.graphics.Paint
import ly.img.android.pesdk.backend.model.config.FontAsset

/** The font, alignment and color of a text design row; [scale] shrinks the row's text. */
class LineStyle @JvmOverloads constructor(
    @JvmField var font: FontAsset,
    @JvmField var align: Paint.Align? = null,
    @JvmField var color: Int = 0,
) {
    @JvmField
    var scale: Float = 1f

    companion object {
        /** Left aligned in the font asset's default. */
        @JvmField
        val DEFAULT = LineStyle(FontAsset.DEFAULT, Paint.Align.LEFT)
    }
}
