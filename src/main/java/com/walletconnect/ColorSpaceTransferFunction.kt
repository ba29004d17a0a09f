package com.walletconnect

import android.graphics.ColorSpace

internal class ColorSpaceTransferFunction(private val colorSpace: ColorSpace, private val mode: Int) :
    DoubleMapper {

    // Mode 0 applies the OETF, any other mode the EOTF
    override fun applyTransferFunction(v: Double): Double {
        // The cast throws ClassCastException unless colorSpace is a ColorSpace.Rgb.
        return if (mode == 0) {
            (colorSpace as ColorSpace.Rgb).oetf.applyAsDouble(v)
        } else {
            (colorSpace as ColorSpace.Rgb).eotf.applyAsDouble(v)
        }
    }
}
