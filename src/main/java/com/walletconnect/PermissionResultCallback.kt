/*
 * Acts on the outcome of a runtime permission request for one of four screens, chosen by type: the
 * camera screen, the dashboard, a web-view fragment, or the image-editing screen. Target is cast
 * to that screen's class, so type and target must match or a ClassCastException is thrown. On the
 * camera and image-editing screens, any denial or permanent denial shows a permission dialog, and
 * a full grant opens the camera. On the dashboard, a full grant requests a push messaging token.
 */
package com.walletconnect

import io.vallazo.R
import android.widget.TextView
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyDenied
import com.fondesa.kpermissions.anyPermanentlyDenied
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.imgly.ImageEditingScreenPESDK

class PermissionResultCallback(
    val target: Any,
    val type: Int
) : PermissionRequest.Listener {

    override fun onPermissionsResult(result: List<PermissionStatus>) {
        when (type) {
            0 -> {
                val activity = target as SnapCameraActivity
                // Denials are checked before allGranted, so a mixed result shows the dialog
                // instead of opening the camera.
                when {
                    result.anyDenied() -> activity.showPermissionDialog()
                    result.anyPermanentlyDenied() -> activity.showPermissionDialog()
                    result.allGranted() -> {
                        // When video is allowed, a bottom sheet lets the user choose between photo
                        // and video. Otherwise the camera opens directly.
                        if (activity.videoAllowed) {
                            val dialog = AiGenerationCancelDialog(R.style.BottomSheetDialog, activity)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setContentView(R.layout.creation_media_picker)
                            // The picker layout must contain both text views, or the !! throws.
                            val tvCamera = dialog.findViewById<TextView>(R.id.tvCamera)!!
                            val tvVideo = dialog.findViewById<TextView>(R.id.tvVideo)!!
                            tvCamera.setOnClickListener(CameraClickListener(activity, dialog, 0))
                            tvVideo.setOnClickListener(CameraClickListener(activity, dialog, 1))
                            dialog.setOnCancelListener(SnapCameraCancelListener(activity, 0))
                            dialog.show()
                        } else activity.launchCamera()
                    }
                }
            }
            1 -> {
                val activity = target as DashboardScreenActivity
                // The token is requested only when nothing is denied and everything is granted.
                // Any other result does nothing.
                if (!result.anyDenied()) {
                    if (!result.anyPermanentlyDenied()) {
                        if (result.allGranted()) {
                            FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(ResultDispatcher(activity, 3) as OnCompleteListener<String>)
                        }
                    }
                }
            }
            2 -> BaseVnessWebViewFragment.onPermissionResult(target as BaseVnessWebViewFragment, result)
            else -> {
                val screen = target as ImageEditingScreenPESDK
                when {
                    result.anyDenied() -> screen.showCameraPermissionDialog(screen)
                    result.anyPermanentlyDenied() -> screen.showCameraPermissionDialog(screen)
                    result.allGranted() -> {
                        screen.permissionRequested = true
                        screen.launchCamera()
                    }
                }
            }
        }
    }
}
