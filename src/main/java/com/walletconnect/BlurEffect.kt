/*
 * Holds blur settings, two radii and an edge treatment code, as a BlurSource whose equality covers
 * exactly those three fields.
 */
package com.walletconnect

class BlurEffect(
    val radiusX: Float,
    val radiusY: Float,
    val edgeTreatment: Int
) : BlurSource() {
    override fun toString(): String {
        return "BlurEffect(renderEffect=null," +
                " radiusX=$radiusX," +
                " radiusY=$radiusY," +
                " edgeTreatment=${TileModeNames.of(edgeTreatment)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BlurEffect) return false

        if (radiusX != other.radiusX) return false
        if (radiusY != other.radiusY) return false
        if (edgeTreatment != other.edgeTreatment) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash reads the same three fields that equals compares, so equal effects hash alike.
        // The radii go through HashUtils.combineHash, and the edge treatment's hash is added last.
        var result = HashUtils.combineHash(radiusX, 0, 31)
        result = HashUtils.combineHash(radiusY, result, 31)
        result = edgeTreatment.hashCode() + result
        return result
    }
}
