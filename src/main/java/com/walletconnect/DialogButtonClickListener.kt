package com.walletconnect

import android.view.View

/** Passes the cancel dialog to the yes-button callback when clicked. */
class DialogButtonClickListener(
    @JvmField val yesButtonCallback: (AiGenerationCancelDialog) -> Unit,
    @JvmField val cancelDialog: AiGenerationCancelDialog,
    @JvmField val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view and kind are ignored, and only the stored dialog is passed.
     */
    override fun onClick(view: View?) { yesButtonCallback(cancelDialog) }
}
