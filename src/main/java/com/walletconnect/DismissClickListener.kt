package com.walletconnect

import android.app.Dialog
import android.view.View

/** Dismisses the dialog on click, whatever the kind. */
class DismissClickListener(@JvmField val dialog: Dialog, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
