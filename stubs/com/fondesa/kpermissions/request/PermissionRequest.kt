// Stand-in for com.github.fondesa:kpermissions (PermissionRequest), written for this project from its callers.
package com.fondesa.kpermissions.request

import com.fondesa.kpermissions.PermissionStatus

interface PermissionRequest {
    fun addListener(listener: Listener)

    /** Works out the status of every permission and gives the list to each listener. */
    fun send()

    fun interface Listener {
        fun onPermissionsResult(result: List<PermissionStatus>)
    }
}
