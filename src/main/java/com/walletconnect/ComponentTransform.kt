/*
 * Style that pairs a shader brush with an alpha; its color is always unspecified, and equality and
 * hashing use both fields.
 */
package com.walletconnect

import androidx.compose.ui.text.style.a

class ComponentTransform(
    val value: ShaderPaintBrush,
    val alpha: Float
) : a {

    override fun a(): Float = alpha

    override fun b(): Long = ColorAlpha.unspecified

    override fun d(): PaintBrush = value

    /**
     * Alpha is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, matching
     * Float.hashCode.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is ComponentTransform && value == other.value && alpha.compareTo(other.alpha) == 0)

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String = "BrushStyle(value=$value, alpha=${alpha})"
}
