/*
 * Dialog callback that clears the finish flag and closes the activity, so finish() deletes the
 * draft instead of saving it.
 */
package io.vallazo.creation.ui.ai_dialog

import android.app.Dialog

import kotlin.Unit

internal class HandleBackPressedDismiss(
    private val activity: MidImglyPageActivity
) : (Dialog, Any?) -> Unit {

    override fun invoke(dialog: Dialog, unit: Any?) {
        activity.finishRequested.set(false)
        dialog.dismiss()
        activity.closeWithTransition()
    }
}
