/*
 * Retry handler that calls sendLoginMobileOtp on the fragment again when invoked.
 */
package io.vallazo.ui.login

import android.view.View

class SendLoginMobileOtpRetryClick (private val fragment: LoginBSDialogFragment): (View) -> Unit {
    override fun invoke(v: View) {
        fragment.sendLoginMobileOtp()
    }
}
