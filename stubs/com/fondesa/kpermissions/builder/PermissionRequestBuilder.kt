// Stand-in for com.github.fondesa:kpermissions (PermissionRequestBuilder), written for this project from its callers.
package com.fondesa.kpermissions.builder

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.request.PermissionRequest

class PermissionRequestBuilder internal constructor(
    private val activity: () -> FragmentActivity,
    private val permissions: List<String>,
) {
    fun build(): PermissionRequest = CheckedPermissionRequest(activity, permissions)
}

/**
 * Asks nothing of the user: send() reports what ContextCompat.checkSelfPermission says. A
 * permission that is not held is ShouldShowRationale when the activity says a rationale is due,
 * else Permanently denied (the app's system settings are where it can be granted).
 */
private class CheckedPermissionRequest(
    private val activity: () -> FragmentActivity,
    private val permissions: List<String>,
) : PermissionRequest {
    private val listeners = ArrayList<PermissionRequest.Listener>()

    override fun addListener(listener: PermissionRequest.Listener) {
        listeners.add(listener)
    }

    override fun send() {
        val host = activity()
        val result = permissions.map { permission ->
            when {
                ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED ->
                    PermissionStatus.Granted(permission)
                ActivityCompat.shouldShowRequestPermissionRationale(host, permission) ->
                    PermissionStatus.Denied.ShouldShowRationale(permission)
                else -> PermissionStatus.Denied.Permanently(permission)
            }
        }
        for (listener in listeners.toList()) listener.onPermissionsResult(result)
    }
}
