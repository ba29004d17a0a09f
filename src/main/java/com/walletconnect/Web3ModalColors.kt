/*
 * Holds a theme's base colors as Long values plus x61 foreground and background, and derives
 * white, black and tinted variants at construction. Each variant is o61.b applied to a base with a
 * fraction, e.g. overlayMedium is overlay with 0.10f, and never changes afterwards. Equality,
 * hashing and toString cover only the thirteen constructor values, which decide every derived one.
 */
package com.walletconnect

public class Web3ModalColors(
    public val main100: Long,
    public val main90: Long,
    public val main20: Long,
    public val foreground: x61,
    public val background: x61,
    public val overlay: Long,
    public val success: Long,
    public val error: Long,
    public val teal: Long,
    public val magenta: Long,
    public val indigo: Long,
    public val orange: Long,
    public val purple: Long
) {

    public val white: Long = o61.e

    public val black: Long = o61.c

    public val successSubtle: Long = o61.b(success, 0.15f)

    public val main100Subtle: Long = o61.b(main100, 0.15f)

    public val main100Faint: Long = o61.b(main100, 0.1f)

    public val main100VeryFaint: Long = o61.b(main100, 0.05f)

    /**
     * The overlay variants step the fraction from 0.02f up to 0.30f, while the main100 ones go
     * 0.15f, 0.1f, 0.05f.
     */
    public val overlayFaint: Long = o61.b(overlay, 0.02f)

    public val overlayLight: Long = o61.b(overlay, 0.05f)

    public val overlayMedium: Long = o61.b(overlay, 0.10f)

    public val overlayStrong: Long = o61.b(overlay, 0.15f)

    public val overlayHeavy: Long = o61.b(overlay, 0.20f)

    public val overlayDeep: Long = o61.b(overlay, 0.25f)

    public val overlayDeepest: Long = o61.b(overlay, 0.30f)

    /**
     * Long fields are compared through o61.c instead of ==, the two x61 fields through their own
     * equals; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Web3ModalColors) return false

        if (!o61.c(this.main100, other.main100)) return false
        if (!o61.c(this.main90, other.main90)) return false
        if (!o61.c(this.main20, other.main20)) return false
        if (this.foreground != other.foreground) return false
        if (this.background != other.background) return false
        if (!o61.c(this.overlay, other.overlay)) return false
        if (!o61.c(this.success, other.success)) return false
        if (!o61.c(this.error, other.error)) return false
        if (!o61.c(this.teal, other.teal)) return false
        if (!o61.c(this.magenta, other.magenta)) return false
        if (!o61.c(this.indigo, other.indigo)) return false
        if (!o61.c(this.orange, other.orange)) return false
        if (!o61.c(this.purple, other.purple)) return false

        return true
    }

    /**
     * Uses a 31-multiplier chain: vj0.b receives each Long with the running result and 31, the x61
     * hashes are added and then multiplied by 31, and purple's o61.i value is added last without a
     * further multiply.
     */
    override fun hashCode(): Int {
        var result = o61.i(main100) * 31
        result = vj0.b(main90, result, 31)
        result = vj0.b(main20, result, 31)
        result = (foreground.hashCode() + result) * 31
        result = (background.hashCode() + result) * 31
        result = vj0.b(overlay, result, 31)
        result = vj0.b(success, result, 31)
        result = vj0.b(error, result, 31)
        result = vj0.b(teal, result, 31)
        result = vj0.b(magenta, result, 31)
        result = vj0.b(indigo, result, 31)
        result = vj0.b(orange, result, 31)
        return o61.i(purple) + result
    }

    /**
     * Long colors are printed through o61.j, the x61 fields through their own toString.
     */
    override fun toString(): String {
        return "Web3ModalColors(" +
            "main100=${o61.j(this.main100)}, " +
            "main90=${o61.j(this.main90)}, " +
            "main20=${o61.j(this.main20)}, " +
            "foreground=${this.foreground}, " +
            "background=${this.background}, " +
            "overlay=${o61.j(this.overlay)}, " +
            "success=${o61.j(this.success)}, " +
            "error=${o61.j(this.error)}, " +
            "teal=${o61.j(this.teal)}, " +
            "magenta=${o61.j(this.magenta)}, " +
            "indigo=${o61.j(this.indigo)}, " +
            "orange=${o61.j(this.orange)}, " +
            "purple=${o61.j(this.purple)})"
    }
}
