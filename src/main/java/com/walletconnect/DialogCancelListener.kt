/*
 * On cancel, type 0 cancels the target as a CancelableDialog. Any other type calls b().c() on the
 * target as an ImageEditingScreenPESDK. A target of the wrong class throws ClassCastException.
 */
package com.walletconnect

import android.content.DialogInterface
import io.vallazo.ui.imgly.ImageEditingScreenPESDK

class DialogCancelListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        when (type) {
            0 -> (target as CancelableDialog).cancel()
            else -> (target as ImageEditingScreenPESDK).b().c()
        }
    }
}
