/*
 * Retry handler for the no-internet snackbar that calls sendLoginEmailOtp on the fragment again.
 */
package io.vallazo.ui.login

import android.view.View

class SendLoginEmailOtpRetryClick (private val fragment: LoginBSDialogFragment): (View) -> Unit {
    override fun invoke(v: View) {
        fragment.sendLoginEmailOtp()
    }
}
