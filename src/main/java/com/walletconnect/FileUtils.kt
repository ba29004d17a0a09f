package com.walletconnect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

object FileUtils {
    /** Takes any snackbar shown in the window of [view] off the screen; [context] is the screen that shows it. */
    @Suppress("UNUSED_PARAMETER")
    fun dismissSnackbar(context: Context, view: View) {
        val root = view.rootView as? ViewGroup ?: return
        removeSnackbars(root)
    }

    private fun removeSnackbars(group: ViewGroup) {
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child is Snackbar.SnackbarLayout) group.removeView(child)
            else if (child is ViewGroup) removeSnackbars(child)
        }
    }
}
