/*
 * Runs the one-time-code step of phone login: it shows where the code was sent, takes a six-digit
 * code from the pin view and submits it with the number and request id, then stores the returned
 * session and closes with RESULT_OK. A 60-second countdown in pollTimer shows the wait before a
 * resend; it is restarted after every successful resend and styles the resend link when it ends.
 * onPause cancels the countdown and unregisters otpReceiver, and onResume resumes the countdown
 * and registers otpReceiver again, so the receiver is only registered while the screen is in the
 * foreground. Both network calls check connectivity first and offer a retry snackbar when offline.
 */
package io.vallazo.ui.login

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.goodiebag.pinview.Pinview
import com.walletconnect.SessionPrefs
import com.walletconnect.BroadcastDispatcher
import com.walletconnect.BaseActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ProgressBarBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.CountdownState
import com.walletconnect.ViewUtils
import io.vallazo.databinding.ActivityLoginVerificationBinding
import com.walletconnect.LoginVerifyClickListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.model.LoginResponseModel
import okhttp3.ResponseBody
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import com.walletconnect.fv3
import com.walletconnect.kj9
import com.walletconnect.sk7
import com.walletconnect.wv
import com.walletconnect.st1
import com.walletconnect.cb9
import com.walletconnect.qc9

/**
 * Expects either the "number", "country_code" and "request_id" extras together, or a "mobile"
 * extra, or both; missing extras leave the matching fields as empty strings.
 */
class LoginMobileVerificationScreen : fv3(24) {
    /**
     * Built on first access rather than at construction, when the activity can act as the
     * ViewModelProvider owner; the provider returns the same LoginViewModel for this activity
     * across configuration changes.
     */
    val viewModelLogin by lazy {
        val apiService =
                sk7.a()
        val repositoryReq =
                wv(apiService)
        ViewModelProvider(
            this,
                kj9(repositoryReq)
        ).get(LoginViewModel::class.java)
    }

    lateinit var binding: ActivityLoginVerificationBinding
    /**
     * Used only for display, as "countryCode-phoneNumber"; for example, country code "1" and
     * number "5550100" show as "1-5550100".
     */
    var phoneNumber = ""
    var countryCode = ""
    /**
     * Sent with the code in loginWithMobile; it stays empty if the "number" extra was absent.
     */
    var requestId = ""
    /**
     * The number that is actually sent to both requests, and the one displayed when phoneNumber is
     * empty.
     */
    var mobileNumber = ""
    var pollTimer: st1? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The non-null assertions mean that once "number" is present, "country_code" and
        // "request_id" must also be present, or the screen throws here.
        if (intent.hasExtra("number")) {
            phoneNumber = intent.getStringExtra("number")!!
            countryCode = intent.getStringExtra("country_code")!!
            requestId = intent.getStringExtra("request_id")!!
        }

        if (intent.hasExtra("mobile")) {
            mobileNumber = intent.getStringExtra("mobile")!!
        }

        binding.btnClose.setOnClickListener {
            ViewUtils.hideSoftKeyboard(this, binding.root)
            onBackPressed()
        }

        binding.tvLoginTitle.text = getString(R.string.login_mobile_verification_title)
        // The formatted resource is parsed as HTML, so markup inside the string resource is
        // rendered rather than shown as text.
        binding.tvLoginSubTitle.text = Html.fromHtml(
            getString(
                R.string.login_mobile_verification_subtitle,
                if (phoneNumber.isNotEmpty()) "$countryCode-$phoneNumber" else mobileNumber
            )
        )
        binding.tvResendOtp.text = Html.fromHtml(getString(R.string.login_verification_resend_otp))
        // Grey marks the resend link as waiting while the countdown runs; finishListener in
        // startPolling switches it to the primary colour. The click listener stays active either
        // way.
        binding.tvResendOtp.setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.textSecondary
                )
            )
        )
        binding.tvResendOtp.setOnClickListener {
            ViewUtils.hideSoftKeyboard(this, binding.root)
            getLoginOTP()
        }

        // The button starts disabled; verifyOtp still checks the code length itself when clicked.
        ViewUtils.disable(binding.tvLoginVerify)
        binding.tvLoginVerify.setOnClickListener {
            verifyOtp()
        }

        binding.pinview.setTextColor(binding.pinview.resources.getColor(R.color.textPrimary))
        binding.pinview.setPinViewEventListener(LoginVerifyClickListener(this, 1))

        // The countdown starts as soon as the screen opens, before any resend has been requested.
        startPolling()
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 8))
    }

    override fun onPause() {
        super.onPause()
        // The timer step and the unregister step each have their own try block, so a failure in
        // one does not skip the other.
        try {
            pollTimer?.let {
                // Cancel only while isRunning is set, then clear it so a later onPause does not cancel
                // again.
                if (it.isRunning) {
                    it.timer.cancel()
                    it.isRunning = false
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // Pairs with the registration in onResume.
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(otpReceiver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume, including the first one right after onCreate has already
            // started the countdown.
            pollTimer?.resume()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val filter = IntentFilter()
            // The action name comes from a string resource, so a sender must broadcast through
            // LocalBroadcastManager with that same string.
            filter.addAction(this.getString(R.string.receiver_otp_verification_message))
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(otpReceiver, filter)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a new code for mobileNumber. When offline, it returns early and the snackbar's
     * retry simply calls this method again.
     */
    fun getLoginOTP() {
        val connMgr: ConnectivityManager?
        connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                getLoginOTP()
            }
            return
        }
        val params = LinkedHashMap<String, Any?>()
        params["phone_number"] = mobileNumber
        // The LiveData returned for this request is observed with this activity as owner, so
        // updates stop once the activity is destroyed.
        viewModelLogin.getLoginMobileOTP(analyticsLogger, params)
            .observe(this, { aj: Resource<Any>
                ->
                when (aj.status) {
                    Status.SUCCESS -> {
                        ViewUtils.hide(binding.iLoading.root)
                        aj.data?.let {
                            val successMessage = getString(
                                R.string.login_email_success, if (phoneNumber.isNotEmpty()) "$countryCode-$phoneNumber" else mobileNumber
                            )
                            ViewUtils.showSuccessToast(this, successMessage)
                            ViewUtils.show(binding.statusText)
                            binding.tvResendOtp.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.textSecondary)))
                        }
                        // Sits outside the data check, so the countdown restarts on any success,
                        // even if no data came back.
                        startPolling()
                    }
                    Status.LOADING -> ViewUtils.show(binding.iLoading.root)
                    Status.ERROR -> {
                        ViewUtils.hide(binding.iLoading.root)
                        val errorMessage = getString(R.string.validation_something_went_wrong)
                        ViewUtils.showErrorToast(this, errorMessage)
                    }
                    Status.FAILURE -> {
                        ViewUtils.hide(binding.iLoading.root)
                        val errMsg = aj.message
                        var toastMsg = ""
                        // Picks the toast text from the error body: a "message" string first, then
                        // the "detail" object rendered as JSON text, else the raw body. A body
                        // that is not JSON, or a "detail" that is not an object, lands in the
                        // catch; a blank body leaves the toast text empty.
                        try {
                            if (!errMsg.isNullOrBlank()) {
                                val err = JSONObject(errMsg)
                                when {
                                    err.has("message") -> {
                                        toastMsg = err.getString("message")
                                    }
                                    err.has("detail") -> {
                                        val e2 = err.getJSONObject("detail")
                                        toastMsg = e2.toString()
                                    }
                                    else -> {
                                        toastMsg = errMsg
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception){
                            toastMsg = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(this, toastMsg)
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        ViewUtils.hide(binding.iLoading.root)
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        // Here an expired session also logs the user out; the same status in
                        // loginWithMobile only shows the toast.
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
            })
    }

    // Listens for OTP verification broadcasts while the screen is resumed
    val otpReceiver = BroadcastDispatcher(this, 17)

    /**
     * Cancels any existing countdown first, so two timers never update statusText at once, then
     * starts a fresh 60000 ms one.
     */
    fun startPolling() {
        pollTimer?.let { it.timer.cancel() }
        pollTimer = st1(60000).also {
            it.tickListener = { time ->
                val formattedTime = if (time.div(1000) < 10) {
                    "00:0${time.div(1000)}"
                } else {
                    "00:${time.div(1000)}"
                }
                binding.statusText.text = getString(R.string.login_verification_polling, formattedTime)
            }
            it.finishListener = {
                ViewUtils.hide(binding.statusText)
                binding.tvResendOtp.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.textPrimary)))
            }
            it.start()
        }
    }

    /**
     * Reads the code from the pin view and sends it on only when it has at least six characters.
     */
    fun verifyOtp() {
        val otp = binding.pinview.value
        // Resets the pin background and hides the error first, so an earlier error state clears
        // before the new check.
        binding.pinview.setPinBackgroundRes(R.drawable.bg_otpview)
        ViewUtils.hide(binding.tvOtpError)
        if (otp.length < 6) {
            binding.pinview.setPinBackgroundRes(R.drawable.bg_otpview_error)
            ViewUtils.show(binding.tvOtpError)
        } else {
            ViewUtils.hideSoftKeyboard(this, binding.root)
            loginWithMobile(binding.pinview.value)
        }
    }

    /**
     * Keeps otpValue in the retry closures, so a retry after a lost connection resends the same
     * code.
     */
    fun loginWithMobile(otpValue: String) {
        val connMgr =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                loginWithMobile(otpValue)
            }
            return
        }

        val mobile = mobileNumber
        val reqId = requestId

        // Starts the request, then observes the view model's userLoginWithEmail LiveData, where
        // the result of this call is delivered.
        viewModelLogin.userLoginWithPhoneVerification(analyticsLogger, otpValue, mobile, reqId)

        viewModelLogin.userLoginWithEmail.observe(this, { aj: Resource<Any>
            ->
            when (aj.status) {
                Status.SUCCESS -> {
                    ViewUtils.hide(binding.iLoading.root)
                    (aj.data as LoginResponseModel?)?.let {
                        cb9.D("")
                        cb9.p("email_otp")
                        cb9.t(getString(R.string.login_connect_mobile))
                        cb9.l(it.access_token)
                        cb9.s(it.refresh_token)
                        cb9.u(it.expires_in)
                        cb9.A(it.scope)
                        cb9.n(it.sign_up)

                        val providerName = getString(R.string.login_connect_mobile)
                        val mPrefsEditor: SharedPreferences.Editor = qc9.q
                        mPrefsEditor.putString("signin_provider", providerName)
                        // commit writes synchronously, so the provider name is stored before
                        // finish runs.
                        mPrefsEditor.commit()

                        // Sends back this activity's own launch intent as the result, with a
                        // "status" flag of true added.
                        intent.putExtra("status", true)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                Status.LOADING -> ViewUtils.show(binding.iLoading.root)
                Status.ERROR -> {
                    ViewUtils.hide(binding.iLoading.root)
                    val errorMessage = getString(R.string.validation_something_went_wrong)
                    ViewUtils.showErrorToast(this, errorMessage)
                }
                Status.FAILURE -> {
                    ViewUtils.hide(binding.iLoading.root)
                    val errMsg = aj.message
                    // A null error message gives no toast and no analytics event; only the loading
                    // view is hidden.
                    if (errMsg != null) {
                        var toastMsg = ""

                        try {
                            if (!errMsg.isBlank()) {
                                val err = JSONObject(errMsg)
                                when {
                                    err.has("message") -> {
                                        toastMsg = err.getString("message")
                                    }
                                    err.has("detail") -> {
                                        val e2 = err.getJSONObject("detail")
                                        toastMsg = e2.toString()
                                    }
                                    else -> {
                                        toastMsg = errMsg
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception){
                            toastMsg = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(this, toastMsg)

                        // The failure event needs both "code" and "message" in the error body; if
                        // either is missing, the body is not JSON, or the logger is not an
                        // AnalyticsDispatcher, the exception is caught and no event is logged.
                        try {
                            val jsonObject = JSONObject(errMsg)
                            (analyticsLogger as AnalyticsDispatcher).logEvent(
                                LoginEvents.LoginFailed, mapOf(
                                    "code" to jsonObject.getString("code"),
                                    "message" to jsonObject.getString("message"),
                                    "provider" to getString(R.string.login_connect_mobile)
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                // Only a toast here; unlike getLoginOTP, this branch does not log out.
                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showToast(this, getString(R.string.session_expired))
                }
                Status.NO_INTERNET -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) {
                        loginWithMobile(otpValue)
                    }
                }
                else -> {}
            }
        })
    }
}
