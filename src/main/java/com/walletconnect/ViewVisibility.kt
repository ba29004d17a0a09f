package com.walletconnect

import android.view.View

/** Shows and hides a view by the names the games adapters call, on [ViewUtils]. */
object ViewVisibility {
    @JvmStatic
    fun show(view: View) = ViewUtils.show(view)

    @JvmStatic
    fun hide(view: View) = ViewUtils.hide(view)
}
