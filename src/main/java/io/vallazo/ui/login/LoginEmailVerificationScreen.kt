/*
 * Runs a screen that signs a user in with a one-time code sent by email. It reads the address from
 * the launching intent, shows it in the subtitle, and starts a one-minute countdown; the resend
 * option is highlighted only when that countdown ends. getLoginOTP asks for a new code and
 * restarts the countdown on success, while submitOtp checks the entered code and hands it to
 * loginWithEmail. Both network methods first check connectivity, then observe a LoginViewModel
 * result and switch on its status to toggle the loading overlay, show toasts or offer a retry
 * snackbar. pollTimer is shared by startPolling and the pause and resume hooks.
 */
package io.vallazo.ui.login

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.goodiebag.pinview.Pinview
import com.walletconnect.BaseActivity
import androidx.core.content.ContextCompat
import com.walletconnect.SessionPrefs
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ProgressBarBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.CountdownState
import com.walletconnect.ViewUtils
import com.walletconnect.LoginScreenClickListener
import io.vallazo.databinding.ActivityLoginVerificationBinding
import com.walletconnect.LoginVerifyClickListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.model.LoginResponseModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.fv3
import com.walletconnect.kj9
import com.walletconnect.sk7
import com.walletconnect.wv
import com.walletconnect.st1
import com.walletconnect.cb9
import com.walletconnect.qc9

class LoginEmailVerificationScreen : fv3(23) {

    lateinit var binding: ActivityLoginVerificationBinding

    /**
     * Built on first access, so the factory chain runs only once something asks for the view
     * model. ViewModelProvider scopes it to this activity, so later calls return the same
     * instance.
     */
    val viewModelLogin: LoginViewModel by lazy {
        ViewModelProvider(
            this,
            kj9(
                wv(sk7.a())
            )
        ).get(LoginViewModel::class.java)
    }

    /**
     * Only assigned inside startPolling, so every other use checks isInitialized before touching
     * it.
     */
    lateinit var pollTimer: st1
    /**
     * Stays empty when the intent has no "email" extra, and that empty value is then what the
     * subtitle shows and what both requests send.
     */
    var email: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any binding field below is
        // touched, because all later code reaches views through it.
        binding = ActivityLoginVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("email")) {
            email = intent.getStringExtra("email")!!
        }

        binding.btnClose.setOnClickListener(LoginScreenClickListener(this, 0))

        // Html.fromHtml renders markup in the string resource after the address has been
        // substituted into it.
        binding.tvLoginSubTitle.text =
            Html.fromHtml(getString(R.string.login_email_verification_subtitle, email))

        binding.tvResendOtp.text =
            Html.fromHtml(getString(R.string.login_verification_resend_otp))
        // The resend text starts in the secondary colour; only the countdown's finishListener
        // switches it to the primary colour.
        binding.tvResendOtp.setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.textSecondary
                )
            )
        )
        binding.tvResendOtp.setOnClickListener(LoginScreenClickListener(this, 1))

        // The verify button starts disabled here; nothing in this class turns it back on.
        ViewUtils.disable(binding.tvLoginVerify)
        binding.tvLoginVerify.setOnClickListener(LoginScreenClickListener(this, 2))

        with(binding.pinview) {
            setTextColor(resources.getColor(R.color.textPrimary))
            setPinViewEventListener(LoginVerifyClickListener(this@LoginEmailVerificationScreen, 0))
        }

        // The countdown starts as soon as the screen is created, on the assumption that a code was
        // just sent.
        startPolling()

        // Registering with the activity as owner ties the callback to its lifecycle, so it is
        // dropped when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 7))
    }

    override fun onPause() {
        super.onPause()
        try {
            // Stop the running countdown while the screen is not visible
            if (::pollTimer.isInitialized && pollTimer.isRunning) {
                // isRunning is cleared by hand after cancel, so state read through pollTimer
                // matches the stopped timer.
                pollTimer.timer.cancel()
                pollTimer.isRunning = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (::pollTimer.isInitialized) {
                // Runs on every resume, including the first one right after onCreate, whenever a
                // countdown has been created.
                pollTimer.resume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a new OTP for email. Loading, error and offline states are reflected on binding.iLoading
     * and binding.root.
     */
    fun getLoginOTP() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo counts as offline, because the null-safe check yields null,
        // which is not equal to true.
        val isConnected = activeNetworkInfo?.isConnectedOrConnecting == true
        if (!isConnected) {
            // Offline: offer a retry from the parent layout
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                // The retry calls this method again, so the connectivity check repeats before any
                // request is made.
                getLoginOTP()
            }
            return
        }

        // The request body holds only the address, taken from the email field rather than from
        // user input on this screen.
        val params = linkedMapOf<String, Any?>("email" to email)
        viewModelLogin.getLoginEmailOTP(
            analyticsLogger,
            params
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    ViewUtils.hide(binding.iLoading.root)
                    if (it.data != null) {
                        ViewUtils.showSuccessToast(this, getString(R.string.login_email_success, email))
                        // The status text is shown again because the finishListener of the
                        // previous countdown may have hidden it.
                        ViewUtils.show(binding.statusText)
                        binding.tvResendOtp.setTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.textSecondary
                                )
                            )
                        )
                    }
                    // Runs on every SUCCESS, even when data is null, so the one-minute wait
                    // restarts after each accepted resend.
                    startPolling()
                }

                Status.LOADING -> {
                    ViewUtils.show(binding.iLoading.root)
                }

                Status.ERROR -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
                }

                Status.FAILURE -> {
                    ViewUtils.hide(binding.iLoading.root)

                    var message = it.message ?: ""
                    try {
                        if (it.message != null && !message.isBlank()) {
                            // A body that is not JSON makes the constructor throw, which falls to
                            // the generic text. "message" wins over "detail", which is shown as
                            // text whether it is a string or an object. With neither key, the raw
                            // body text is shown.
                            val jsonObject = JSONObject(message)
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                val detail = jsonObject.get("detail")
                                message = detail.toString()
                            }
                        } else {
                            // A null or blank failure body ends up as an empty error toast.
                            message = ""
                        }
                    } catch (e: Exception) {
                        message = "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this, message)
                }

                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showToast(this, getString(R.string.session_expired))
                    // Unlike loginWithEmail, an authentication failure here also logs the user
                    // out.
                    logout()
                }

                Status.NO_INTERNET -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                        getLoginOTP()
                    }
                }

                else -> {}
            }
        }
    }

    fun loginWithEmail(email: String, otp: String) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo?.isConnectedOrConnecting == true
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                loginWithEmail(email, otp)
            }
            return
        }

        // The request is started first and its result is then read through the userLoginWithEmail
        // stream rather than a value returned by this call.
        viewModelLogin.userLoginWithEmailVerification(
            analyticsLogger,
            otp,
            email
        )
        viewModelLogin.userLoginWithEmail.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    ViewUtils.hide(binding.iLoading.root)
                    // A null result only hides the loading overlay; the screen stays open with no
                    // message.
                    val result = it.data as LoginResponseModel?
                    if (result != null) {
                        cb9.D("")
                        cb9.p("email_otp")
                        cb9.t(getString(R.string.login_connect_email))
                        cb9.l(result.access_token)
                        cb9.s(result.refresh_token)
                        cb9.u(result.expires_in)
                        cb9.A(result.scope)
                        cb9.n(result.sign_up)
                        val editor = qc9.q
                        editor.putString("signin_provider", getString(R.string.login_connect_email))
                        // The provider is committed before the activity finishes, so it is written
                        // by the time the caller receives the result.
                        editor.commit()

                        // The flag goes into the intent that launched this screen, and that same
                        // intent is handed back with RESULT_OK.
                        intent.putExtra("status", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                Status.LOADING -> {
                    ViewUtils.show(binding.iLoading.root)
                }

                Status.ERROR -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
                }

                Status.FAILURE -> {
                    ViewUtils.hide(binding.iLoading.root)

                    val apiError = it.message
                    // A null failure body shows nothing and logs no event.
                    if (apiError != null) {
                        var message = ""
                        try {
                            if (!apiError.isBlank()) {
                                val jsonObject = JSONObject(apiError)
                                if (jsonObject.has("message")) {
                                    message = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    // Here "detail" must be a JSON object; a string value throws
                                    // and the generic text is shown instead, unlike the parsing in
                                    // getLoginOTP.
                                    val detail = jsonObject.getJSONObject("detail")
                                    message = detail.toString()
                                } else {
                                    // With neither key present, the raw body text is shown.
                                    message = apiError
                                }
                            }
                        } catch (e: Exception) {
                            message = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(this, message)

                        try {
                            // The event needs both "code" and "message"; if either is missing, or
                            // the body is not JSON, the throw is caught and no event is logged.
                            val jsonObject = JSONObject(apiError)
                            (analyticsLogger as AnalyticsDispatcher).logEvent(
                                LoginEvents.LoginFailed, mapOf(
                                    "code" to jsonObject.getString("code"),
                                    "message" to jsonObject.getString("message"),
                                    "provider" to getString(R.string.login_connect_email)
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.hide(binding.iLoading.root)
                    // Only a toast is shown here; the screen stays open and no logout happens.
                    ViewUtils.showToast(this, getString(R.string.session_expired))
                }

                Status.NO_INTERNET -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                        loginWithEmail(email, otp)
                    }
                }

                else -> {}
            }
        }
    }

    fun startPolling() {
        // 60 * 1000 = 60000 ms, so the countdown lasts one minute. Each call cancels the running
        // countdown, builds a new instance and assigns it to pollTimer.
        if (::pollTimer.isInitialized) pollTimer.timer.cancel()
        pollTimer =
            st1((60 * 1000).toLong())
        // Labels are "00:" plus whole seconds left, with a zero added below 10 seconds: 45200 ms
        // gives "00:45" and 9500 ms gives "00:09".
        pollTimer.tickListener = { millisUntilFinished: Long ->
            val min: String =
                if (millisUntilFinished < 10000) "00:0" + millisUntilFinished / 1000 else "00:" + millisUntilFinished / 1000
            binding.statusText.text =
                getString(R.string.login_verification_polling, min)
        }
        // When the countdown ends, hide it and highlight the resend option
        pollTimer.finishListener = {
            ViewUtils.hide(binding.statusText)
            binding.tvResendOtp.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.textPrimary
                    )
                )
            )
        }
        // The countdown is started only after both listeners are attached, so the first tick and
        // the end are both handled.
        pollTimer.start()
    }

    fun submitOtp() {
        // An empty pin gives length 0, which fails the length check like any code shorter than six
        // characters.
        val otp = binding.pinview.value
        // The normal background is set and the error text hidden before validating, so an error
        // from an earlier attempt is cleared every time.
        binding.pinview.setPinBackgroundRes(R.drawable.bg_otpview)
        ViewUtils.hide(binding.tvOtpError)

        var valid = true
        if (otp.length < 6) {
            binding.pinview.setPinBackgroundRes(R.drawable.bg_otpview_error)
            ViewUtils.show(binding.tvOtpError)
            valid = false
        }

        if (valid) {
            // The keyboard is hidden only for a valid code, so it stays open while the user
            // corrects a short one.
            ViewUtils.hideSoftKeyboard(this, binding.root)
            loginWithEmail(email, binding.pinview.value)
        }
    }

}
