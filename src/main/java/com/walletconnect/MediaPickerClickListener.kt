/*
 * Click handler for the profile photo picker dialog: it logs a screen view, opens the image editor
 * with the chosen source, and then dismisses the dialog.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment

class MediaPickerClickListener(
    private val fragment: PrivateProfileFragment,
    private val mediaPickerDialog: ScreenViewDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A kind of 0 selects the camera, and every other value selects the gallery. In both cases
        // the screen view is logged before the editor launches, and the dialog is dismissed last.
        when (kind) {
            0 -> {
                BaseFragment.sendScreenView(
                    fragment,
                    fragment.getString(R.string.screenview_user_update_display_camera),
                    PrivateProfileFragment::class.java.simpleName
                )
                fragment.launchImageEditor("camera")
                mediaPickerDialog.dismiss()
            }

            else -> {
                BaseFragment.sendScreenView(
                    fragment,
                    fragment.getString(R.string.screenview_user_update_display_photo_library),
                    PrivateProfileFragment::class.java.simpleName
                )
                fragment.launchImageEditor("gallery")
                mediaPickerDialog.dismiss()
            }
        }
    }
}
