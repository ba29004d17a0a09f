// Stand-in for com.google.android.play:app-update (AppUpdateManager), written for this project from its callers.
package com.google.android.play.core.appupdate

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.InstallStateUpdatedListener

interface AppUpdateManager {
    val appUpdateInfo: Task<AppUpdateInfo>

    /** Starts the update flow for info; false when info allows no flow of that type. */
    fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions,
    ): Boolean

    fun registerListener(listener: InstallStateUpdatedListener)

    /** Installs a downloaded flexible update. */
    fun completeUpdate(): Task<Void>
}
