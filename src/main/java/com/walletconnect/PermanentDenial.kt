/*
 * A PermissionStatus naming one permission; equality follows that name, and toString prints
 * Permanently(permission=...).
 */
package com.walletconnect

data class PermanentDenial(
    val permission: String
) : PermissionStatus() {
    override fun toString(): String = "Permanently(permission=$permission)"
}
