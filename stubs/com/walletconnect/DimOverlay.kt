// Stands in for the dimming overlay that case 1 of the animator update dispatcher fades (a drawable whose alpha follows the animation, and the fraction reached); no class of the tree makes that case.
package com.walletconnect

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

class DimOverlay(val dimDrawable: Drawable = ColorDrawable(Color.BLACK)) {
    /** How far the dim has faded in, 0 to 1. */
    var dimFraction = 0f
}
