/*
 * Scales dp by the screen's horizontal physical dpi over 160, so at 320 xdpi, 10 dp gives 20 px.
 */
package com.walletconnect

import android.content.Context
import android.util.DisplayMetrics

fun dpToPixels(context: Context, dp: Float): Float {
    return (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * dp
}
