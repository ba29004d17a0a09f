/*
 * Click handler that starts sending the login email OTP through the fragment.
 */
package io.vallazo.ui.login

import android.view.View

class SendLoginEmailOtpClick (private val fragment: LoginBSDialogFragment): (View) -> Unit {
    override fun invoke(it: View) {
        fragment.sendLoginEmailOtp()
    }
}
