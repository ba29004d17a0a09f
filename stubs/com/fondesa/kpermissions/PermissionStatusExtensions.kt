// Stand-in for com.github.fondesa:kpermissions (result helpers), written for this project from its callers.
package com.fondesa.kpermissions

fun List<PermissionStatus>.allGranted(): Boolean = all { it is PermissionStatus.Granted }

fun List<PermissionStatus>.anyDenied(): Boolean = any { it is PermissionStatus.Denied }

fun List<PermissionStatus>.anyPermanentlyDenied(): Boolean = any { it is PermissionStatus.Denied.Permanently }
