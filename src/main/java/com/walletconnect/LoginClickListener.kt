/*
 * Routes a click by its type code. Types 0 and 1 perform a click on the binding's login button
 * after casting it to LoginButton. Types 2, 3 and any other value call sendLoginEmailOtp on the
 * host fragment.
 */
package com.walletconnect

import android.view.View
import com.facebook.login.widget.LoginButton
import io.vallazo.ui.login.LoginBSDialogFragment

class LoginClickListener(
    val host: LoginBSDialogFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> { (host.binding.loginButton as LoginButton).performClick() }
            1 -> { (host.binding.loginButton as LoginButton).performClick() }
            2 -> { host.sendLoginEmailOtp() }
            3 -> { host.sendLoginEmailOtp() }
            else -> { host.sendLoginEmailOtp() }
        }
    }
}
