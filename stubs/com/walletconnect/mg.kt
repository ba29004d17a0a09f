// Stands in for part of img.ly's editor SDK: the change listener of the rotation slider (AdjustSlider), written from its callers.
package com.walletconnect

import ly.img.android.pesdk.ui.widgets.AdjustSlider

/** Told of each value the user drags the slider to; its one implementer overrides nothing. */
interface mg {
    fun a(slider: AdjustSlider, value: Float) {}
}
