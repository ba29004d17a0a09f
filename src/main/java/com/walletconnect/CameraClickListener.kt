/*
 * Runs one of a dialog's buttons, chosen by the action code fixed at construction: 0 opens the
 * camera, 1 starts an external video capture app that writes into a file shared through a
 * FileProvider, 2 goes back, and any other value opens the app's system settings page. Every
 * branch dismisses the dialog, and branches 2 and above also reset the activity's
 * permissionDialogShown flag.
 */
package com.walletconnect

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import io.vallazo.creation.camera.SnapCameraActivity
import java.io.File

class CameraClickListener
        (val dialog: BaseDialog,
         val activity: SnapCameraActivity,
         val action: Int,
) :
    View.OnClickListener {

    // Secondary constructor that takes the activity first and only reorders the arguments into the
    // primary one.
    constructor(activity: SnapCameraActivity, dialog: BaseDialog, action: Int) : this(dialog, activity, action)

    override fun onClick(view: View) {

        when(action){
            0 -> {
                activity.launchCamera()
                dialog.dismiss()
            }
            1 -> {
                // The video file goes in the first external media directory and is kept on
                // activity.file, which the content URI below is built from.
                val mediaDir = activity.getExternalMediaDirs().first()
                activity.file = File(mediaDir, "vness_video.mp4")
                val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                if (takeVideoIntent.resolveActivity(activity.packageManager) != null) {

                    // The authority is the package name plus ".provider", so a FileProvider with
                    // that authority must be declared or getUriForFile throws.
                    val photoURI = FileProvider.getUriForFile(
                        activity.applicationContext,
                        activity.applicationContext.packageName + ".provider",
                        activity.file
                    )
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    activity.cameraLauncher.launch(takeVideoIntent)
                } else {
                    // With no app able to capture video, the whole activity closes instead of
                    // leaving the dialog flow open.
                    Toast.makeText(activity, "No video capture app found", Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
                activity.permissionDialogShown = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                dialog.dismiss()
                activity.permissionDialogShown = false
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }
        }
    }
}
