// Stand-in for com.github.fondesa:kpermissions (permissionsBuilder), written for this project from its callers.
package com.fondesa.kpermissions.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.builder.PermissionRequestBuilder

fun FragmentActivity.permissionsBuilder(firstPermission: String, vararg otherPermissions: String): PermissionRequestBuilder =
    PermissionRequestBuilder({ this }, listOf(firstPermission, *otherPermissions))

/** The fragment's activity is looked up when the request is sent, so the fragment must be attached then. */
fun Fragment.permissionsBuilder(firstPermission: String, vararg otherPermissions: String): PermissionRequestBuilder =
    PermissionRequestBuilder({ requireActivity() }, listOf(firstPermission, *otherPermissions))
