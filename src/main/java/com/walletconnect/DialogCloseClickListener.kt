package com.walletconnect

import android.view.View

class DialogCloseClickListener(
    val baseDialog: BaseDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every kind (effects, cancel AI generation, bottom sheet options) just closes its dialog.
        baseDialog.dismiss()
    }
}
