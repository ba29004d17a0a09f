/*
 * Exposes a view's uniqueDrawingId through a plain top-level function.
 */
package com.walletconnect

import android.view.View

fun getUniqueDrawingId(view: View): Long {
    return view.uniqueDrawingId
}
