/*
 * The default applyFontWeight returns its argument unchanged; implementers may override it.
 */
package com.walletconnect

interface TextStyleProvider {
    fun applyFontWeight(fontWeight: FontWeight): FontWeight = fontWeight

}
