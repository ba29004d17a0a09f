/*
 * Sets the view's render effect from blurSource on API 31 and later; a null source clears it.
 */
package com.walletconnect

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

object RenderEffectHelper {
    @RequiresApi(Build.VERSION_CODES.S)
    fun applyRenderEffect(view: View, blurSource: BlurSource?) {
        view.setRenderEffect(blurSource?.toRenderEffect())
    }
}
