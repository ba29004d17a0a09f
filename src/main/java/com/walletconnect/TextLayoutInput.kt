/*
 * Holds text layout settings, validated on creation, and lazily builds a paragraph b for a layout
 * direction. The last paragraph is reused until the direction changes or paragraph.a() returns
 * true.
 */
package com.walletconnect

import androidx.compose.ui.text.b
import androidx.compose.ui.unit.LayoutDirection

internal class TextLayoutInput(
    val text: du,
    val style: bv8,
    val maxLines: Int,
    val minLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val density: g62,
    val fontFamilyResolver: da3,
    val placeholders: List<*>,
) {

    private var paragraph: b? = null
    private var layoutDirection: LayoutDirection? = null

    /**
     * check throws IllegalStateException, for example for minLines 3 with maxLines 2.
     */
    init {
        check(minLines > 0)
        check(maxLines > 0)
        check(maxLines >= minLines)
    }

    internal fun layoutParagraph(layoutDirection: LayoutDirection) {
        val paragraph = this.paragraph

        if (paragraph != null && layoutDirection == this.layoutDirection && !paragraph.a()) {
            return
        }
        this.layoutDirection = layoutDirection
        // The style is resolved for the direction by u74.i before the paragraph is built.
        this.paragraph = b(
            text,
            u74.i(style, layoutDirection),
            placeholders,
            density,
            fontFamilyResolver,
        )
    }

}
