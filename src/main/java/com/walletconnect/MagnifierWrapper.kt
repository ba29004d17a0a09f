/*
 * Adapts the platform Magnifier to MagnifierPlatform by unpacking the packed center offset into
 * the float coordinates that Magnifier.show takes.
 */
package com.walletconnect

import android.widget.Magnifier

open class MagnifierWrapper(val magnifier: Magnifier) : MagnifierPlatform {
    override fun show(magnifierCenterX: Long, magnifierCenterY: Long, contentCenterX: Float) {
        magnifier.show(PackedOffset.unpackX(magnifierCenterX), PackedOffset.unpackY(magnifierCenterX))
    }
}
