/*
 * Routes taps on the email verification screen to its back, resend and submit actions. The action
 * code each listener is built with picks the action.
 */
package com.walletconnect

import android.view.View
import android.widget.TextView
import io.vallazo.ui.login.LoginEmailVerificationScreen

class LoginScreenClickListener(

    @JvmField val screen: LoginEmailVerificationScreen,
    @JvmField val action: Int,
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 0 goes back, 1 resends the OTP, and any other value submits it.
        when (action) {
            0 -> {
                screen.onBackPressedDispatcher.onBackPressed()

            }

            1 -> {
                // The resend fires only while the status text is hidden, so taps made while it is
                // showing do nothing.
                if ((screen.binding.statusText as TextView).visibility == View.GONE) {
                    screen.getLoginOTP()
                }

            }

            else -> {
                screen.submitOtp()

            }
        }
    }


}
