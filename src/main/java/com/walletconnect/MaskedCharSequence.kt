/*
 * Shows any source text as a run of bullets of the same length, so get never returns a real
 * character.
 */
package com.walletconnect

class MaskedCharSequence(
        val mask: MaskingStyle,
        val source: CharSequence,
) : CharSequence {

    // Every character is shown as a bullet.
    override fun get(index: Int): Char = '\u2022'

    override val length: Int
        get() = source.length

    /**
     * Slicing keeps the mask, so every slice is also all bullets.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            MaskedCharSequence(
                    mask = mask,
                    source = source.subSequence(startIndex, endIndex)
            )
}
