// Stands in for part of img.ly's editor SDK, written from its callers (PermissionRequestTask,
// EditorActivity, ImgLyIntent): runtime permission requests of the editor. A request is kept by
// its request code until the activity hands its result to PermissionResultHandler.
package com.walletconnect

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Told whether the permissions it asked for were granted. */
interface PermissionCallback {
    fun onPermissionsGranted()

    fun onPermissionsDenied()
}

/** A pending request: the callback that waits for its result. */
class PermissionRequest(@JvmField val callback: PermissionCallback)

/** The pending requests by request code. */
object PermissionRequests {
    @JvmField
    val pending = HashMap<Int, PermissionRequest>()
}

/** The permission state the app holds now. */
object SelfPermissions {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}

/** Hands an activity's permission result to the request that waits for it. */
object PermissionResultHandler {
    /** What the export asks for first; no export service runs here, so it needs none. */
    @JvmField
    val exportPermissions: Array<String> = emptyArray()

    @JvmStatic
    fun dispatchResult(code: Int, permissions: Array<String>, grantResults: IntArray) {
        val request = synchronized(PermissionRequests.pending) { PermissionRequests.pending.remove(code) } ?: return
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request.callback.onPermissionsGranted()
        } else {
            request.callback.onPermissionsDenied()
        }
    }
}
