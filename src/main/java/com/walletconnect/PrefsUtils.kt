package com.walletconnect

import android.app.Dialog
import android.view.View

object PrefsUtils {
    /** Sets the dialog's layout and returns its view viewId; throws if the layout has none. */
    fun inflateView(dialog: Dialog, layoutId: Int, viewId: Int): View {
        dialog.setContentView(layoutId)
        return dialog.findViewById<View>(viewId)!!
    }
}
