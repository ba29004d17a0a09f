package com.walletconnect

import android.content.DialogInterface
import io.vallazo.creation.camera.SnapCameraActivity

class SnapCameraCancelListener(val activity: SnapCameraActivity, val mode: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Both branches make the same activity.b().c() call on cancel.
        when (mode) {
            0 -> {
                activity.b().c()
            }

            else -> {
                activity.b().c()
            }
        }
    }
}
