// Stands in for part of img.ly's editor SDK: its runtime permission check, written from its caller
// (ImgLyIntent).
package com.walletconnect

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** Whether every one of [permissions] is granted to the app. */
    @JvmStatic
    fun isAllGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
