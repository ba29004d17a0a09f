package com.walletconnect

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import io.vallazo.R
import io.vallazo.ui.login.LoginBSDialogFragment
import timber.log.Timber

/**
 * Result of Facebook's login button on the login sheet: the access token and user id are the
 * social grant sent to iam/token/.
 */
class FacebookLoginCallback(private val fragment: LoginBSDialogFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        fragment.setupLoginObserver(
            provider = fragment.getString(R.string.login_connect_social_fb).lowercase(),
            grantType = "social_auth",
            token = result.accessToken.token,
            userId = result.accessToken.userId
        )
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        Timber.d(error.message)
    }
}
