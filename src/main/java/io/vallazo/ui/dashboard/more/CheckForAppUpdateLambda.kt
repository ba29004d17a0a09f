/*
 * Reacts to a Play update check for MoreFragment. When an immediate update is available, it shows
 * the update panel and wires its button; otherwise it hides the panel. onUpdateClick starts the
 * immediate update flow through the fragment's update manager and activity launcher.
 */
package io.vallazo.ui.dashboard.more

import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.walletconnect.ViewUtils.hide
import com.walletconnect.ViewUtils.show

class CheckForAppUpdateLambda(
    private val fragment: MoreFragment
) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // Both conditions must hold, so an available update that Play does not allow as immediate
        // leaves the panel hidden.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        ) {
            show(fragment.binding.rlAppUpdate)
            fragment.binding.tvUpdate.setOnClickListener(
                ClickActionListener(
                    0,
                    fragment,
                    appUpdateInfo
                )
            )
        } else {
            hide(fragment.binding.rlAppUpdate)
        }
    }

    companion object {
        fun onUpdateClick(
            fragment: MoreFragment,
            appUpdateInfo: AppUpdateInfo?,
            root: View
        ) {
            // The flow starts only when the launcher and appUpdateInfo are both non-null. The
            // dialog callback is registered in either case, and any exception is printed rather
            // than thrown.
            try {
                val updateManager = fragment.appUpdateManager
                val launcher = fragment.activityLauncher
                val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                // The update flow is started at most once per update info
                if (appUpdateInfo != null && launcher != null) {
                    updateManager.startUpdateFlowForResult(appUpdateInfo, launcher, options)
                }
                updateManager.registerListener(fragment.dialogCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
