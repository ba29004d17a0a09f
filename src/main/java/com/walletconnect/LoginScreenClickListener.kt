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
        // 0 calls b().c(), 1 resends the OTP, and any other value submits it.
        when (action) {
            0 -> {
                screen.b().c()

            }

            1 -> {
                // A resend fires only while statusText is GONE.
                if ((screen.binding.statusText as TextView).visibility == View.GONE) {
                    screen.resendOtp()
                }

            }

            else -> {
                screen.submitOtp()

            }
        }
    }


}
