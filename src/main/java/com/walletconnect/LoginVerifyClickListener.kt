/*
 * Reacts to PIN entry on one of two login verification screens, chosen by id. Id 0 expects
 * LoginEmailVerificationScreen and any other id expects LoginMobileVerificationScreen. Either way
 * it enables the verify button and then submits the code. The fromUser flag is ignored.
 */
package com.walletconnect

import com.goodiebag.pinview.Pinview

import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.login.LoginEmailVerificationScreen
import io.vallazo.ui.login.LoginMobileVerificationScreen

class LoginVerifyClickListener(
    val activity: BaseActivity,
    val id: Int
) : Pinview.PinViewEventListener {
    override fun onDataEntered(pinview: Pinview, fromUser: Boolean) {
        when (id) {
            0 -> {
                // The cast throws ClassCastException if the id does not match the activity
                // actually passed in.
                val loginEmailVerificationScreen: LoginEmailVerificationScreen = activity as LoginEmailVerificationScreen
                val customMaterialButton: CustomMaterialButton = loginEmailVerificationScreen.binding.tvLoginVerify as CustomMaterialButton
                ViewUtils.enable(customMaterialButton)
                loginEmailVerificationScreen.submitOtp()
            }

            else -> {
                val verificationScreen: LoginMobileVerificationScreen = activity as LoginMobileVerificationScreen
                val customMaterialButton2: CustomMaterialButton = verificationScreen.binding.tvLoginVerify as CustomMaterialButton
                ViewUtils.enable(customMaterialButton2)
                verificationScreen.verifyOtp()
            }
        }
    }
}
