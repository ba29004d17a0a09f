package com.walletconnect

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ContextUtils {
    /** Brings up the soft keyboard for the view, which should hold the focus. */
    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
