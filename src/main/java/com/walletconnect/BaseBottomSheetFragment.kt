package com.walletconnect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import io.vallazo.R

abstract class BaseBottomSheetFragment : SheetDialogFragment() {

lateinit var resultObserver: ResultObserver
    abstract fun setupContent()
    final override fun t0(): Int = R.style.BottomSheetDialog
    /**
     * A parent fragment takes precedence over the activity. If neither is a ResultObserver,
     * reading resultObserver throws.
     */
    override fun P(context: Context) {
        super.P(context)
        val parent = X
        val activity = q()
        if (parent is ResultObserver) { resultObserver = parent }
        else if (activity is ResultObserver) { resultObserver = activity }
    }
    override fun u0(bundle: Bundle?): Dialog {
        val dialog = BaseDialog(R.style.BottomSheetDialog, j0())
        // The back callback is registered with this fragment as its lifecycle owner.
        val backCallback = ResultObserver2(this, 3)
        dialog.c.a(this, backCallback)
        dialog.setOnShowListener(DialogShowListener(dialog, 0))
        return dialog
    }
}
