/*
 * Holds a button's size, style, text style and two colour values as a value object. Equality and
 * hashing pass tint and background through helper functions instead of comparing the raw Longs, so
 * two instances compare equal when ColorAlpha.sameValue accepts both colour pairs; toString prints
 * the colours through ColorAlpha.describe.
 */
package com.walletconnect

import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonSize
import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonStyle

data class ButtonData(
    val size: ButtonSize,
    val style: ButtonStyle,
    val textStyle: ButtonTextStyle,
    val tint: Long,
    val background: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonData) return false
        if (size != other.size) return false
        if (style != other.style) return false
        if (textStyle != other.textStyle) return false
        if (!ColorAlpha.sameValue(tint, other.tint)) return false
        if (!ColorAlpha.sameValue(background, other.background)) return false

        return true
    }

    /**
     * Folds the fields into a running value with multiplier 31, in the same order that equals
     * checks them, and sends both colours through helpers instead of Long.hashCode.
     */
    override fun hashCode(): Int {
        var result = size.hashCode() * 31
        result = (style.hashCode() + result) * 31
        result = PrefsUtils.hashObject(textStyle, result, 31)
        result = ViewHelpers.combineLongHash(tint, result, 31)
        result = ColorAlpha.hashValue(background) + result

        return result
    }

    override fun toString(): String =
        "ButtonData(" +
            "size=$size, style=$style, textStyle=$textStyle, tint=${ColorAlpha.describe(tint)}, " +
            "background=${ColorAlpha.describe(background)})"
}
