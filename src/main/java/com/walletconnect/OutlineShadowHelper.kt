/*
 * Sets a view's ambient or spot outline shadow colour, both properties needing API 28.
 */
package com.walletconnect

import android.view.View

object OutlineShadowHelper {

    fun setAmbientShadowColor(view: View, color: Int) {
        view.outlineAmbientShadowColor = color
    }

    fun setSpotShadowColor(view: View, color: Int) {
        view.outlineSpotShadowColor = color
    }
}
