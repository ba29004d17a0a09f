// Stands in for the library helper that gives an app's no-backup files directory (AndroidX ContextCompat does the work).
package com.walletconnect

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

object ContextDirs {
    /** The directory whose files are left out of backups (API 21+: Context.getNoBackupFilesDir). */
    @JvmStatic
    fun noBackupFilesDir(context: Context): File =
        ContextCompat.getNoBackupFilesDir(context) ?: File(context.applicationInfo.dataDir, "no_backup")
}
