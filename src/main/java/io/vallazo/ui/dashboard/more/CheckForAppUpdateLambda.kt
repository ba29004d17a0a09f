package io.vallazo.ui.dashboard.more

import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.walletconnect.PlayCoreUpdateManager
import com.walletconnect.UpdateInfo
import com.walletconnect.UpdateOptions
import com.walletconnect.hide
import com.walletconnect.show

/**
 * The update banner is shown only when an immediate update is available and has an intent to
 * launch; otherwise it is hidden.
 */
class CheckForAppUpdateLambda(
    private val fragment: MoreFragment
) : (UpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: UpdateInfo) {
        if (appUpdateInfo.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.pendingIntentFor(UpdateOptions(AppUpdateType.IMMEDIATE, false)) != null
        ) {
            show(fragment.binding.rlAppUpdate)
            fragment.binding.actionButton.setOnClickListener(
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
        /**
         * Errors are printed and swallowed, so a failed launch leaves the screen unchanged.
         */
        fun onUpdateClick(
            fragment: MoreFragment,
            appUpdateInfo: UpdateInfo?,
            root: View
        ) {
            try {
                val updateManager = fragment.appUpdateManager
                val launcher = fragment.activityLauncher
                val options = UpdateOptions(AppUpdateType.IMMEDIATE, false)
                // The update intent is launched at most once per update info
                if (appUpdateInfo != null && launcher != null
                    && appUpdateInfo.pendingIntentFor(options) != null && !appUpdateInfo.intentUsed
                ) {
                    // The flag is set before launching, so a second tap cannot relaunch the flow
                    // even if the launch throws.
                    appUpdateInfo.intentUsed = true
                    val intentSender = appUpdateInfo.pendingIntentFor(options)!!.intentSender
                    launcher.launch(IntentSenderRequest(intentSender, null, 0, 0))
                }
                (updateManager as PlayCoreUpdateManager).registerListener(fragment.dialogCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
