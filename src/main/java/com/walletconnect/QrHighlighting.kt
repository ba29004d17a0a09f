package com.walletconnect

/**
 * Specifies how eye patterns are drawn on the QR Code.
 *
 * @param cornerEyes the shape of the eyes at the corner of the QR Code.
 * @param versionEyes the shape of the eyes in a QR Codes that has a version 2 or above.
 * @param timingLines the shape of the timing lines between the corner eyes.
 * @param alpha override the transparency of the eye patterns to highlight. Default is 75%
 * (0.75).
 */
public data class QrHighlighting(
    public val cornerEyes: EyeShape = SquareEyeShape,
    public val versionEyes: EyeShape = SquareEyeShape,
    public val timingLines: EyeShape = SquareEyeShape,
    public val alpha: Float = 0.75F
)
