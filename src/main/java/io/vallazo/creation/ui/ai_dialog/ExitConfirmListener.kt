/*
 * Dialog callback that reports the editor-exit analytics event, then sets the activity's exit flag
 * and closes it, so finish() saves the editor state into the draft.
 */
package io.vallazo.creation.ui.ai_dialog

import android.app.Dialog
import io.vallazo.data.log.analytics.events.CreationEvents
import com.walletconnect.ViewUtils

class ExitConfirmListener(val activity: MidImglyVideoPageActivity) : (Dialog, Any?) -> Unit {

    override fun invoke(dialog: Dialog, unit: Any?) {
        ViewUtils.reportEvent(activity.iAnalyticsLogger, CreationEvents.EditorExitConfirmed)
        activity.exitConfirmed.set(true)
        activity.closeWithTransition()
    }
}
