package com.walletconnect

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/** The modal loading dialog that screens show while a request runs. */
object ProgressDialogs {
    @JvmStatic
    fun createProgressDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(ProgressBar(context))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        return dialog
    }

    // The short name the screens of app/ui call (c26 is this object, AppScreenAliases.kt).
    @JvmStatic
    fun l(context: Context): Dialog = createProgressDialog(context)
}
