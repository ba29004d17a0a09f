/*
 * Handles a cancelled dialog in SnapCameraActivity by sending a back press through the activity's
 * back-pressed dispatcher, so registered callbacks run or the default back action follows.
 */
package com.walletconnect

import android.content.DialogInterface
import io.vallazo.creation.camera.SnapCameraActivity

class SnapCameraCancelListener(val activity: SnapCameraActivity, val mode: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Both branches make the same activity.onBackPressedDispatcher.onBackPressed() call on cancel.
        when (mode) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
