// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.acs.constants

import android.hardware.Camera

/**
 * Which camera to open; [value] is the camera id that android.hardware.Camera knows.
 */
enum class CameraFacing(@JvmField val value: Int) {
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK),
    FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT)
}
