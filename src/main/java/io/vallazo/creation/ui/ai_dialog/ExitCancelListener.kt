/*
 * Dialog callback that clears the activity's exit flag and closes it, so finish() deletes the
 * draft instead of saving it.
 */
package io.vallazo.creation.ui.ai_dialog

import android.app.Dialog

class ExitCancelListener(val activity: MidImglyVideoPageActivity) : (Dialog, Any?) -> Unit {
    override fun invoke(dialog: Dialog, p1: Any?) {
        activity.exitConfirmed.set(false)
        activity.closeWithTransition()
    }
}
