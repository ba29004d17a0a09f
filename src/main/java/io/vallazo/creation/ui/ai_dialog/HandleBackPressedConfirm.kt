/*
 * Dialog callback that logs the editor-exit confirmation, then closes the activity with its draft
 * kept.
 */
package io.vallazo.creation.ui.ai_dialog

import android.app.Dialog

import io.vallazo.data.log.analytics.events.CreationEvents
import com.walletconnect.ViewUtils

import kotlin.Unit

internal class HandleBackPressedConfirm(
    private val activity: MidImglyPageActivity
) : (Dialog, Any?) -> Unit {

    override fun invoke(dialog: Dialog, unit: Any?) {

        /**
         * Logging analytics event
         */
        ViewUtils.reportEvent(activity.iAnalyticsLogger, CreationEvents.EditorExitConfirmed)

        // This must be set before closeWithTransition, because finish() reads the flag to choose
        // between saving and deleting the draft.
        activity.finishRequested.set(true)
        dialog.dismiss()
        activity.closeWithTransition()

    }
}
