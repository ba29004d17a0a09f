// Stands in for part of img.ly's editor SDK, written from its callers (ConfirmDialogView,
// EditorActivity): the confirm dialog's result listener and its button listener, which closes the
// dialog and reports the button's state (1 agree, 0 disagree or a tap outside).
package com.walletconnect

import android.view.View

/** Holds what the dialog's owner runs with the chosen state. */
class ConfirmDialogListener(private val onResult: (Int) -> Unit) {
    fun onResult(state: Int) {
        onResult.invoke(state)
    }
}

/** Closes [dialog] and tells its listener [state]. */
class ConfirmDialogClickListener(private val dialog: ConfirmDialogView, private val state: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.container?.removeView(dialog)
        dialog.container = null
        dialog.listener?.onResult(state)
    }
}
