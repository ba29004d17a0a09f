/*
 * Sends a click on a camera preview control to one of the activity's handlers, chosen by the
 * action code fixed at construction: 0 takes a picture, 1 switches camera, 2 toggles the flash
 * light, and any other value opens an image picker.
 */
package com.walletconnect

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
// The editor's application context.
import com.walletconnect.AppContext2 as AppContextProvider
import io.vallazo.R
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton

class CameraPreviewClickListener(val activity: CameraPreviewActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.onTakePicture(view)
            }

            1 -> {
                activity.onSwitchCamera(view)
            }

            2 -> {
                activity.onToggleFlashLight(view)
            }

            // Any other action opens the gallery picker.
            else -> {
                // The cast throws ClassCastException if the view is null or not a GalleryButton,
                // before any intent is built.
                view as GalleryButton
                val intent = Intent("android.intent.action.PICK")
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*"))
                try {
                    // Request code 1 identifies this pick when the result comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 1)
                    // This event is dispatched only when a picker was found; otherwise the catch
                    // shows a long toast instead.
                    activity.k0().dispatchEvent("CameraState.PHOTO_ROLL_OPEN", false)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(AppContextProvider.getContext(), R.string.pesdk_issue_gallery_not_found, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
