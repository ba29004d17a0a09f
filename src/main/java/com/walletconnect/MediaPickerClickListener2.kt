/*
 * Handles a tap in the media picker dialog of the edit-profile screen. It logs a screen view,
 * starts the picture or cover image editor with a "camera" or "gallery" origin, and then dismisses
 * the dialog.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R
import io.vallazo.ui.user.edit.EditUserProfileScreen

/**
 * source 0 opens the camera and any other value the gallery; slot 0 (the picture) uses the display
 * editor and any other slot (the cover) the cover editor, each logging its screen view first.
 */
class MediaPickerClickListener2(val slot: Int, val screen: EditUserProfileScreen, val mediaPickerDialog: ScreenViewDialog, val source: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The camera and gallery branches differ only in the string resource that is logged and in
        // the origin string passed to the editor launcher.
        when (source) {
            0 -> {
                if (slot == 0) {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_user_update_display_camera),
                        "EditUserProfileScreen"
                    )
                    screen.launchDisplayImageEditor("camera")
                } else {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_user_update_banner_camera),
                        "EditUserProfileScreen"
                    )
                    screen.launchCoverImageEditor("camera")
                }
                // Dismissal comes after the editor launch, so the dialog closes whichever slot was
                // picked.
                mediaPickerDialog.dismiss()
            }
            else -> {
                if (slot == 0) {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_user_update_display_photo_library),
                        "EditUserProfileScreen"
                    )
                    screen.launchDisplayImageEditor("gallery")
                } else {
                    screen.sendScreenView(
                        screen.getString(R.string.screenview_user_update_banner_photo_library),
                        "EditUserProfileScreen"
                    )
                    screen.launchCoverImageEditor("gallery")
                }
                // Same ordering as the camera branch: the editor is launched first, then the
                // dialog closes.
                mediaPickerDialog.dismiss()
            }
        }
    }
}
