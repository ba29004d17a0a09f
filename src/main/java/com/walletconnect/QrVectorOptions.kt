/*
 * Holds the options for a vector QR code and compares, hashes and prints them by value over every
 * field, with fourthEyeEnabled included.
 */
package com.walletconnect

import com.github.alexzhirkevich.customqrgenerator.QrErrorCorrectionLevel

class QrVectorOptions(
    val padding: Float,
    val offset: QrCodeOffset,
    val shapes: Shapes,
    codeShape: QrShapeDefinition,
    val colors: QrColorScheme,
    val logo: QrLogoOptions,
    val background: QrVectorBackground,
    val errorCorrectionLevel: QrErrorCorrectionLevel,
    highlighting: QrHighlighting,
) {
    val codeShape: QrShapeDefinition = codeShape
    /**
     * Always false, so it never makes two instances differ, but equals, hashCode and toString
     * still include it.
     */
    val fourthEyeEnabled: Boolean = false
    val highlighting: QrHighlighting = highlighting

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QrVectorOptions) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // matches Float.hashCode, so equal objects get equal hashes.
        if (padding.compareTo(other.padding) != 0) {
            return false
        }
        if (offset != other.offset) {
            return false
        }
        if (shapes != other.shapes) {
            return false
        }
        if (codeShape != other.codeShape) {
            return false
        }
        if (colors != other.colors) {
            return false
        }
        if (logo != other.logo) {
            return false
        }
        if (background != other.background) {
            return false
        }
        if (errorCorrectionLevel != other.errorCorrectionLevel) {
            return false
        }
        if (fourthEyeEnabled != other.fourthEyeEnabled) {
            return false
        }
        if (highlighting != other.highlighting) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field's hash is added to the running total and multiplied by 31, and the last field
        // is added without a multiply. For example, with padding hash 2 and offset hash 5, the
        // value after the next line is (5 + 62) * 31 = 2077. Int overflow wraps silently.
        var result = padding.hashCode() * 31
        result = (offset.hashCode() + result) * 31
        result = (shapes.hashCode() + result) * 31
        result = (codeShape.hashCode() + result) * 31
        result = (colors.hashCode() + result) * 31
        result = (logo.hashCode() + result) * 31
        result = (background.hashCode() + result) * 31
        result = (errorCorrectionLevel.hashCode() + result) * 31
        // Counts true as 1 and false as 0, the same way Boolean.hashCode would.
        result = (result + if (fourthEyeEnabled) 1 else 0) * 31
        return highlighting.hashCode() + result
    }

    override fun toString(): String {
        return "QrVectorOptions(padding=" + padding + ", offset=" + offset + ", shapes=" + shapes +
            ", codeShape=" + codeShape + ", colors=" + colors + ", logo=" + logo + ", background=" + background +
            ", errorCorrectionLevel=" + errorCorrectionLevel + ", fourthEyeEnabled=" + fourthEyeEnabled +
            ", highlighting=" + highlighting + ")"
    }
}
