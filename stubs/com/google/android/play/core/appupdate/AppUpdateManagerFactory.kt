// Stand-in for com.google.android.play:app-update (AppUpdateManagerFactory), written for this project from its callers.
package com.google.android.play.core.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = NoUpdateManager(context.packageName)
}

/**
 * There is no store here: every check answers that no update is available, so no flow starts,
 * no install state is ever reported and there is never a downloaded update to complete.
 */
private class NoUpdateManager(private val packageName: String) : AppUpdateManager {
    private val listeners = LinkedHashSet<InstallStateUpdatedListener>()

    override val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(packageName, UpdateAvailability.UPDATE_NOT_AVAILABLE))

    override fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions,
    ): Boolean = false

    override fun registerListener(listener: InstallStateUpdatedListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    override fun completeUpdate(): Task<Void> =
        Tasks.forException(IllegalStateException("No downloaded update to install."))
}
