/*
 * Font family whose toString returns fontFamilyName; name is not part of it.
 */
package com.walletconnect

class NamedFontFamily(
    val name: String,
    val fontFamilyName: String
) : BaseFontFamily() {

    override fun toString(): String {
        return fontFamilyName
    }
}
