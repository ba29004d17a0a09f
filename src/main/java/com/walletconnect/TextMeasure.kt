/*
 * Lays text out with the given style, density, font resolver and line limit. It then packs two
 * measured values, each converted by StateUtils.toIntPx, into one Long.
 */
package com.walletconnect

object TextMeasure {

    val sampleText = StringUtils.repeat(10, "H")

    fun measureText(
        style: TextStyleSpec,
        density: Density,
        fontFamilyResolver: FontResolver,
        text: String,
        maxLines: Int
    ): Long = with(BillingLogFactory.layoutText(text, style, LayoutConstraints.create(0, 0, 15), density, fontFamilyResolver, emptyList(), maxLines, 64)) {
        PackedSize.pack(StateUtils.toIntPx(a_3.b()), StateUtils.toIntPx(b()))
    }
}
