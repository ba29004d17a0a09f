// Stands in for part of img.ly's editor SDK, written from its callers (TextLine and the text design
// rows): one piece of text of a row, in its frame.
package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset

/** [text] drawn in [font], fitted into [frame]; [fit] centres it there. */
class TextElement @JvmOverloads constructor(
    @JvmField val text: String,
    @JvmField val frame: MultiRect,
    @JvmField val font: FontAsset,
    @JvmField val fit: Boolean = false,
) {
    /** The bounds the element is drawn in: its frame. */
    val bounds: MultiRect
        get() = frame
}