/*
 * Click handler that starts sending the login mobile OTP through the fragment.
 */
package io.vallazo.ui.login

import android.view.View

class SendLoginMobileOtpClick (private val fragment: LoginBSDialogFragment): (View) -> Unit {
    override fun invoke(it: View) {
        fragment.sendLoginMobileOtp()
    }
}
