/*
 * Click handler for a confirmation dialog button that passes the dialog and the data's extra value
 * to an optional callback.
 */
package com.walletconnect

import android.view.View

class ConfirmationDialogClickListener(
    val okCallback: Function2<AiGenerationCancelDialog, Any?, Unit>?,
    val dialog: AiGenerationCancelDialog,
    val data: ConfirmationDialogData,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // In mode 0, a missing callback falls back to dismissing the dialog. Any other mode
        // requires a non-null callback.
        when (mode) {
            0 -> {
                if (okCallback != null) {
                    okCallback.invoke(dialog, data.extra)
                } else {
                    dialog.dismiss()
                }
            }
            else -> {
                okCallback!!.invoke(dialog, data.extra)
            }
        }
    }
}
