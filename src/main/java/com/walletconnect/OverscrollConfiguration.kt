/*
 * Holds an overscroll glow colour, an opaque mid-grey, and a draw padding, with equality, hash and
 * text built from both. Both fields are fixed to their initializers, so any two instances compare
 * equal and hash alike.
 */
package com.walletconnect

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color

class OverscrollConfiguration {
    public val glowColor: Color = Color(0xFF666666)
    public val drawPadding: PaddingValues = PaddingValues()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is makes subclasses unequal, though the class
        // is final anyway.
        if (other?.javaClass != javaClass) return false

        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        // Mixes the two field hashes with the usual 31 multiplier, so equal objects give equal
        // hashes.
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
