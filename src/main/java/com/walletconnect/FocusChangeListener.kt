/*
 * Shows the soft keyboard when a login input gains focus, choosing the email or mobile screen by
 * type; losing focus does nothing.
 */
package com.walletconnect

import android.view.View
import android.view.WindowManager
import io.vallazo.ui.login.LoginWithEmailScreen
import io.vallazo.ui.login.LoginWithMobileScreen

class FocusChangeListener(val activity: BaseActivity, val type: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                // Type 0 requires the activity to be a LoginWithEmailScreen and any other type a
                // LoginWithMobileScreen; otherwise the cast throws ClassCastException.
                val email = activity as LoginWithEmailScreen
                if (hasFocus) {
                    email.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    ContextUtils.showKeyboard(email.binding.tietEmail)
                }
            }

            else -> {
                val mobile = activity as LoginWithMobileScreen
                if (hasFocus) {
                    mobile.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    ContextUtils.showKeyboard(mobile.binding.tietMobile)
                }
            }
        }
    }
}
