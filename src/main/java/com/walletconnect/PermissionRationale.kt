/*
 * Request holding one permission name, printed by toString as ShouldShowRationale.
 */
package com.walletconnect

data class PermissionRationale(
    val permission: String
) : ActivityResultRequest() {
    override fun toString(): String = "ShouldShowRationale(permission=$permission)"
}
