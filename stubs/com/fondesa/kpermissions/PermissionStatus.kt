// Stand-in for com.github.fondesa:kpermissions (PermissionStatus), written for this project from its callers.
package com.fondesa.kpermissions

sealed class PermissionStatus(val permission: String) {
    class Granted(permission: String) : PermissionStatus(permission)

    sealed class Denied(permission: String) : PermissionStatus(permission) {
        /** Refused with no rationale to show: only the app's system settings can grant it now. */
        class Permanently(permission: String) : Denied(permission)

        class ShouldShowRationale(permission: String) : Denied(permission)
    }

    override fun toString(): String = "${javaClass.simpleName}(permission=$permission)"
}
