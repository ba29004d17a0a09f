/*
 * Turns a fixed integer action code, chosen when the listener is built, into a login action or a
 * UI click on a LoginBSDialogFragment. The three wallet codes set walletType and show progress
 * when Web3LoginConfig allows it. They then either start a Web3Modal connection or request a
 * blockchain token, depending on Application.wcState. The social codes set up the Facebook button,
 * a Google sign-in client, or launch the email or Discord screens through the fragment's
 * launchers. Most remaining codes forward to performClick on a view in the fragment's binding.
 * Most login taps log LoginEvents.LoginButtonTapped with method web3 or web2 and a lowercased
 * provider name.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import androidx.navigation.fragment.findNavController
import com.walletconnect.web3.modal.ui.openWeb3Modal
import io.vallazo.R
import io.vallazo.commons.Application
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.ui.login.DiscordLoginWebView
import io.vallazo.ui.login.LoginBSDialogFragment
import io.vallazo.ui.login.LoginWithEmailScreen

/**
 * click is fixed per instance, so each button needs its own listener built with the matching
 * companion constant.
 */
class LoginButtonClickListener(
    private val fragment: LoginBSDialogFragment,
    private val click: Int
) :
    View.OnClickListener {
    /**
     * The clicked view v is never read; behaviour depends only on click.
     */
    override fun onClick(v: View?) {
        when (click) {
            LOGIN_WITH_METAMASK -> {
                // With Web3LoginConfig.isEnabled false the tap does nothing at all: no walletType,
                // no progress dialog and no analytics event.
                if (Web3LoginConfig.isEnabled) {
                    // walletType here equals click + 1: METAMASK 0 gives 1, RAINBOW 1 gives 2,
                    // TRUST 2 gives 3.
                    fragment.walletType = 1
                    fragment.progressDialog.show()
                    // Without a wallet session, connect first; otherwise request the token right away
                    if (Application.wcState == Application.Companion.WCState.ZERO_STATE ||
                        Application.wcState == Application.Companion.WCState.DISCONNECTED
                    )
                        com.walletconnect.web3.modal.client.Web3Modal.initialize(fragment.connectParams)
                    else
                        fragment.requestBlockchainToken()
                    // The event is logged after the connect or token call is started, not after it
                    // succeeds.
                    fragment.analyticsLogger.logEvent(
                        LoginEvents.LoginButtonTapped,
                        mapOf(
                            "method" to "web3",
                            "provider" to fragment.getString(R.string.login_connect_wallet_metamask)
                                .lowercase()
                        )
                    )
                }
            }

            // Same flow as the MetaMask branch, differing only in walletType 2 and the provider
            // string.
            LOGIN_WITH_RAINBOW -> {
                if (Web3LoginConfig.isEnabled) {
                    fragment.walletType = 2
                    fragment.progressDialog.show()

                    if (Application.wcState == Application.Companion.WCState.ZERO_STATE ||
                        Application.wcState == Application.Companion.WCState.DISCONNECTED
                    )
                        com.walletconnect.web3.modal.client.Web3Modal.initialize(fragment.connectParams)
                    else
                        fragment.requestBlockchainToken()

                    fragment.analyticsLogger.logEvent(
                        LoginEvents.LoginButtonTapped,
                        mapOf(
                            "method" to "web3",
                            "provider" to fragment.getString(R.string.login_connect_wallet_rainbow)
                                .lowercase()
                        )
                    )
                }
            }

            // Same flow again with walletType 3 and the Trust provider string.
            LOGIN_WITH_TRUST -> {
                if (Web3LoginConfig.isEnabled) {
                    fragment.walletType = 3
                    fragment.progressDialog.show()
                    if (Application.wcState == Application.Companion.WCState.ZERO_STATE ||
                        Application.wcState == Application.Companion.WCState.DISCONNECTED
                    ) {
                        com.walletconnect.web3.modal.client.Web3Modal.initialize(fragment.connectParams)
                    } else {
                        fragment.requestBlockchainToken()
                    }

                    fragment.analyticsLogger.logEvent(
                        LoginEvents.LoginButtonTapped,
                        mapOf(
                            "method" to "web3",
                            "provider" to fragment.getString(R.string.login_connect_wallet_trust)
                                .lowercase()
                        )
                    )
                }
            }

            // Opens the Web3 modal through navigation, with no walletType, progress dialog or
            // analytics event.
            LOGIN_WITH_ALL_WALLETS -> {
                fragment.findNavController().openWeb3Modal()
            }

            LOGIN_WITH_FACEBOOK_APP -> {
                // Only triggers the Facebook button's own click; this branch sets no permissions
                // or callback itself.
                fragment.binding.facebookLoginBtn.performClick()
                fragment.analyticsLogger.logEvent(
                    LoginEvents.LoginButtonTapped,
                    mapOf(
                        "method" to "web2",
                        "provider" to fragment.getString(R.string.login_connect_social_fb).lowercase()
                    )
                )
            }

            LOGIN_WITH_FACEBOOK_CUSTOM_BUTTON -> {
                val currentAccessToken = AccessToken.getCurrentAccessToken()
                // An unexpired current token is logged out first; a null or expired token is left
                // as is.
                if (currentAccessToken != null && !currentAccessToken.isExpired) {
                    LoginManager.getInstance().logOut()
                }
                // Read permissions and permissions are both given the same two scopes, email and
                // public_profile.
                fragment.binding.facebookLoginBtn.setReadPermissions("email", "public_profile")
                fragment.binding.facebookLoginBtn.setPermissions(
                    "email",  "public_profile"
                )
                // Ties the button's login flow to this fragment.
                fragment.binding.facebookLoginBtn.setFragment(fragment)

                // A fresh CallbackManager is made on every tap and stored as
                // fragment.activityResultHandler, replacing any earlier one before it is
                // registered with FacebookLoginCallback.
                val callbackManager =
                    CallbackManager.Factory.create().also {
                        fragment.activityResultHandler = it
                    }

                fragment.binding.facebookLoginBtn.registerCallback(
                    callbackManager,
                    FacebookLoginCallback(fragment)
                )

                // This branch only configures the button and logs; no click is performed here.
                fragment.analyticsLogger.logEvent(
                    LoginEvents.LoginButtonTapped,
                    mapOf(
                        "method" to "web2",
                        "provider" to fragment.getString(R.string.login_connect_social_fb).lowercase()
                    )
                )
            }

            LOGIN_WITH_GOOGLE -> {
                // Any exception while building options, creating the client or launching the
                // intent is logged as a crash instead of propagating.
                try {
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        .build()

                    val mGoogleSignInClient = GoogleSignIn.getClient(
                        fragment.requireActivity(),
                        gso
                    )
                    // A failure in signOut() is logged and swallowed, so the sign-in intent is still
                    // launched.
                    try {
                        // signOut returns a Task that is not awaited, so the sign-in intent is
                        // launched without waiting for sign-out to finish.
                        mGoogleSignInClient.signOut()
                    } catch (exception: Exception) {
                        fragment.analyticsLogger.logCrash(
                            AnalyticsSource.ERROR,
                            exception,
                            "Google login exception"
                        )
                    }
                    val googleSignInIntent: Intent = mGoogleSignInClient.signInIntent
                    // The sign-in result arrives through the fragment's googleSignInLauncher, not
                    // in this listener.
                    fragment.googleSignInLauncher.launch(googleSignInIntent)
                } catch (exception: Exception) {
                    fragment.analyticsLogger.logCrash(
                        AnalyticsSource.ERROR,
                        exception,
                        "signInWithGoogle: Google login exception"
                    )
                }

                // Logged even when the try block above failed, so the event does not prove a
                // sign-in screen was shown.
                fragment.analyticsLogger.logEvent(
                    LoginEvents.LoginButtonTapped,
                    mapOf(
                        "method" to "web2",
                        "provider" to fragment.getString(R.string.login_connect_social_google).lowercase()
                    )
                )
            }

            LOGIN_WITH_EMAIL -> {
                // The email flow logs no analytics event here.
                val intent =
                    Intent(fragment.requireContext(), LoginWithEmailScreen::class.java)
                fragment.emailLoginLauncher.launch(intent)
                // Called right after launch so the slide animation applies to the transition just
                // started.
                fragment.requireActivity()
                    .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            LOGIN_WITH_MOBILE -> {
                // The mobile flow is left entirely to the fragment, with no analytics event here.
                fragment.openLoginWithMobileScreen()
            }

            LOGIN_WITH_DISCORD -> {
                val intent =
                    Intent(fragment.requireContext(), DiscordLoginWebView::class.java)
                // Launched the same way as the email screen, but this branch also logs the tap.
                fragment.discordLoginLauncher.launch(intent)
                fragment.requireActivity()
                    .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                fragment.analyticsLogger.logEvent(
                    LoginEvents.LoginButtonTapped,
                    mapOf(
                        "method" to "web2",
                        "provider" to fragment.getString(R.string.login_connect_social_discord)
                            .lowercase()
                    )
                )
            }

            CLOSE_LOGIN_OPTION -> fragment.clearLastLogin()
            // Codes 11, 12 and 13 all send the mobile OTP.
            SEND_AUTH_OTP -> fragment.sendLoginMobileOtp()
            SEND_AUTH_OTP_LINK -> fragment.sendLoginMobileOtp()
            SEND_AUTH_OTP_BTN -> fragment.sendLoginMobileOtp()
            // Codes 14 to 16 click cancelImage, and codes 17 to 19 click the toolbar.
            CLOSE_MOBILE_AUTH_OTP_SCREEN -> fragment.binding.cancelImage.performClick()
            CLOSE_EMAIL_AUTH_OTP_SCREEN -> fragment.binding.cancelImage.performClick()
            CLOSE_MOBILE_AUTH_CODE_SCREEN -> fragment.binding.cancelImage.performClick()
            GO_BACK_MOBILE_AUTH_OTP_SCREEN -> fragment.binding.toolbar.performClick()
            GO_BACK_EMAIL_AUTH_OTP_SCREEN -> fragment.binding.toolbar.performClick()
            GO_BACK_MOBILE_AUTH_CODE_SCREEN -> fragment.binding.toolbar.performClick()
            // Codes 20, 22 and 23 click tietName, 21, 27 and 28 click rlImage, and 24 to 26 click
            // tilCollection.
            CLOSE_OTP_SCREEN_USERNAME -> fragment.binding.tietName.performClick()
            CLOSE_OTP_SCREEN_IMAGE -> fragment.binding.rlImage.performClick()
            GO_BACK_USERNAME_SCREEN -> fragment.binding.tietName.performClick()
            CLOSE_PLATFORM_SELECTION -> fragment.binding.tietName.performClick()
            CLOSE_PLATFORM_SELECTION_IMAGE_TEXT -> fragment.binding.tilCollection.performClick()
            CLOSE_PLATFORM_SELECTION_IMAGE -> fragment.binding.tilCollection.performClick()
            GO_BACK_PLATFORM_SELECTION -> fragment.binding.tilCollection.performClick()
            GO_BACK_IMAGE_SELECTION_OPTION -> fragment.binding.rlImage.performClick()
            CLOSE_IMAGE_SELECTION_OPTION -> fragment.binding.rlImage.performClick()
            else -> fragment.binding.facebookLoginBtn.performClick()
        }
    }

    /**
     * Codes run contiguously from 0 to 28; any other value reaches the else branch and clicks
     * facebookLoginBtn like code 4, but without logging an event.
     */
    companion object {
        const val LOGIN_WITH_METAMASK = 0
        const val LOGIN_WITH_RAINBOW = 1
        const val LOGIN_WITH_TRUST = 2
        const val LOGIN_WITH_ALL_WALLETS = 3
        const val LOGIN_WITH_FACEBOOK_APP = 4
        const val LOGIN_WITH_FACEBOOK_CUSTOM_BUTTON = 5
        const val LOGIN_WITH_GOOGLE = 6
        const val LOGIN_WITH_EMAIL = 7
        const val LOGIN_WITH_MOBILE = 8
        const val LOGIN_WITH_DISCORD = 9
        const val CLOSE_LOGIN_OPTION = 10
        const val SEND_AUTH_OTP = 11
        const val SEND_AUTH_OTP_LINK = 12
        const val SEND_AUTH_OTP_BTN = 13
        const val CLOSE_MOBILE_AUTH_OTP_SCREEN = 14
        const val CLOSE_EMAIL_AUTH_OTP_SCREEN = 15
        const val CLOSE_MOBILE_AUTH_CODE_SCREEN = 16
        const val GO_BACK_MOBILE_AUTH_OTP_SCREEN = 17
        const val GO_BACK_EMAIL_AUTH_OTP_SCREEN = 18
        const val GO_BACK_MOBILE_AUTH_CODE_SCREEN = 19
        const val CLOSE_OTP_SCREEN_USERNAME = 20
        const val CLOSE_OTP_SCREEN_IMAGE = 21
        const val GO_BACK_USERNAME_SCREEN = 22
        const val CLOSE_PLATFORM_SELECTION = 23
        const val CLOSE_PLATFORM_SELECTION_IMAGE_TEXT = 24
        const val CLOSE_PLATFORM_SELECTION_IMAGE = 25
        const val GO_BACK_PLATFORM_SELECTION = 26
        const val GO_BACK_IMAGE_SELECTION_OPTION = 27
        const val CLOSE_IMAGE_SELECTION_OPTION = 28
    }
}
