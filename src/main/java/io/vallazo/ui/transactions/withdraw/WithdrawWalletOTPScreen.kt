/*
 * Runs the one-time-code step for a withdrawal beneficiary. The screen reads a beneficiary id from
 * its launching intent, shows a resend countdown, and sends the typed code with that id for
 * verification. Both request methods share one view model and one progress dialog. Each observes
 * the LiveData it gets back and turns every Status into a toast, snackbar, logout or navigation.
 * Tapping Resend asks for a new code and restarts the countdown by replacing the shared pollTimer
 * field.
 */
package io.vallazo.ui.transactions.withdraw

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.goodiebag.pinview.Pinview
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import com.walletconnect.ScreenBackCallback
import io.vallazo.databinding.ActivityWalletWithdrawOtpBinding
import com.walletconnect.CountdownState
import com.walletconnect.BaseActivity
import com.walletconnect.UiActionDispatcher
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.TransactionViewModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import com.walletconnect.c26
import com.walletconnect.uc0
import com.walletconnect.st1

class WithdrawWalletOTPScreen : uc0() {
  lateinit var binding: ActivityWalletWithdrawOtpBinding
  /**
   * Stays 0 when the launching intent has no "beneficiaryId" extra, and that 0 is still sent in
   * both request bodies.
   */
  private var beneficiaryId: Int = 0
  /**
   * Reassigned by every startPolling call. The listeners compare against this field to tell
   * whether they still belong to the current instance.
   */
  private lateinit var pollTimer: st1
  /**
   * Built on first access, so the view model and its ApiHelper are created only when a request is
   * first made.
   */
  private val viewModel: TransactionViewModel by lazy {
    ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(TransactionViewModel::class.java)
  }
  /**
   * Built once on first use and shared by both request observers. They show it on LOADING and
   * dismiss it on every other handled status.
   */
  private val progressDialog: Dialog by lazy {
    c26.l(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated without a parent. The cast on the next line requires the layout's root element to
    // be a ConstraintLayout, or onCreate throws ClassCastException.
    val rootView = layoutInflater.inflate(R.layout.activity_wallet_waithdraw_otp_screen, null, false)
    val parentRelative = rootView as ConstraintLayout
    // Every child view is required; the first one missing stops the screen
    val missingView = { id: Int ->
      NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
    val pvWalletOTPCode = ViewBindings.findChildViewById(rootView, R.id.pvWalletOTPCode) as Pinview?
      ?: throw missingView(R.id.pvWalletOTPCode)
    val tbWithdrawOTP = ViewBindings.findChildViewById(rootView, R.id.tbWithdrawOTP) as Toolbar?
      ?: throw missingView(R.id.tbWithdrawOTP)
    val tvError = ViewBindings.findChildViewById(rootView, R.id.tvError) as TextView?
      ?: throw missingView(R.id.tvError)
    val tvPoll = ViewBindings.findChildViewById(rootView, R.id.tvPoll) as TextView?
      ?: throw missingView(R.id.tvPoll)
    val tvResend = ViewBindings.findChildViewById(rootView, R.id.tvResend) as TextView?
      ?: throw missingView(R.id.tvResend)
    val tvSubTitle = ViewBindings.findChildViewById(rootView, R.id.tvSubTitle) as TextView?
      ?: throw missingView(R.id.tvSubTitle)
    val tvVerify = ViewBindings.findChildViewById(rootView, R.id.tvVerify) as CustomMaterialButton?
      ?: throw missingView(R.id.tvVerify)
    val vBottomView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.vBottomView)
      ?: throw missingView(R.id.vBottomView)
    // The root is passed twice because it fills both the binding root and parentRelative, which is
    // the view the no-internet snackbars attach to.
    binding = ActivityWalletWithdrawOtpBinding(parentRelative, parentRelative, pvWalletOTPCode, tbWithdrawOTP, tvError, tvPoll, tvResend, tvSubTitle, tvVerify, vBottomView)
    setContentView(binding.root)

    setSupportActionBar(binding.tbWithdrawOTP)
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        title = getString(R.string.screen_withdraw)
    }
    binding.tbWithdrawOTP.setNavigationOnClickListener {
      onBackPressed()
    }

    // The subtitle is filled in only when the beneficiary extra is present. The wallet address
    // goes through ViewUtils.orEmpty in case its own extra is missing.
    if (intent.hasExtra("beneficiaryId")) {
      val walletAddress = ViewUtils.orEmpty(intent.getStringExtra("wallet_address"))
      beneficiaryId = intent.getIntExtra("beneficiaryId", 0)
      // Html.fromHtml lets the formatted string resource carry markup around the wallet address
      // and the stored email.
      binding.tvSubTitle.text = Html.fromHtml(getString(R.string.withdraw_otp_title, walletAddress, SessionPrefs.mPrefs.getString("email", "")!!))
    }

    binding.tvResend.text = Html.fromHtml(getString(R.string.login_verification_resend_otp))
    // Resend starts in the secondary colour. finishListener switches it to the primary colour when
    // the current countdown ends.
    binding.tvResend.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.textSecondary)))
    binding.tvResend.setOnClickListener { requestWithdrawWalletOTP() }

    // Verify stays disabled until the Pinview reports a completed entry through the listener
    // below.
    ViewUtils.disable(binding.tvVerify)
    binding.tvVerify.setOnClickListener { validateOtpInput() }

    binding.pvWalletOTPCode.setTextColor(binding.pvWalletOTPCode.resources.getColor(R.color.textPrimary))
    // Enables Verify and validates at once, so a full entry is submitted without pressing the
    // button.
    binding.pvWalletOTPCode.setPinViewEventListener { _, _ ->
      ViewUtils.enable(binding.tvVerify)
      validateOtpInput()
    }
    // The first countdown starts as soon as the screen opens, before any resend.
    startPolling()
    onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 18))
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_text, menu)
    // Replaces the menu item's title at runtime with the withdraw-specific string.
    menu.findItem(R.id.action_title).title = getString(R.string.withdraw_menu_title_2)
    return true
  }

  //region api methods
  private fun requestWithdrawWalletOTP() {
    // Checks the active network first. With no network, the request is skipped and a snackbar
    // offers a retry that calls this method again.
    val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
      val params = linkedMapOf<String, Any>()
      params["beneficiary_id"] = beneficiaryId
      // A new observer is registered on every call, so each resend attaches one to the LiveData
      // returned for that call.
      viewModel.sendWalletForBeneficiaryVerification(analyticsLogger, params).observe(this, Observer({ result: Resource<*> ->
        when (result.status) {
          Status.SUCCESS -> {
            progressDialog.dismiss()
            val otpResponse = result.data
            // A SUCCESS with null data only dismisses the dialog. No toast is shown and the
            // countdown is not restarted.
            if (otpResponse != null) {
              ViewUtils.showSuccessToast(this, getString(R.string.login_email_success, SessionPrefs.mPrefs.getString("email", "")!!))
              ViewUtils.show(binding.tvPoll)
              binding.tvResend.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.textSecondary)))
              // Restarting replaces pollTimer, which silences the previous instance's listeners
              // through the identity check in startPolling.
              startPolling()
            }
          }
          Status.LOADING -> {
            progressDialog.show()
          }
          Status.ERROR -> {
            progressDialog.dismiss()
            ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
          }
          Status.FAILURE -> {
            progressDialog.dismiss()
            var errorMessage = ""
            val errorResponse = result.message
            // A null or blank body gives an empty toast. JSON with "message" shows that string,
            // e.g. {"message":"Invalid OTP"} shows "Invalid OTP". JSON with an object under
            // "detail" shows that object's JSON text, and other JSON shows the raw body. Text that
            // is not JSON, or a "detail" that is not an object, throws and falls to the generic
            // message.
            try {
              if (errorResponse == null || errorResponse.isBlank()) errorMessage = ""
              else {
                val jsonObject = JSONObject(errorResponse)
                if (jsonObject.has("message")) errorMessage = jsonObject.getString("message")
                else if (jsonObject.has("detail")) errorMessage = jsonObject.getJSONObject("detail").toString()
                else errorMessage = errorResponse
              }
            } catch (ex: Exception) {
              errorMessage = "Something went wrong!"
            }
            ViewUtils.showErrorToast(this, errorMessage)
          }
          Status.AUTHENTICATION_FAIL -> {
            progressDialog.dismiss()
            ViewUtils.showToast(this, getString(R.string.session_expired))
            // A session-expired result shows a toast and then calls logout().
            logout()
          }
          Status.NO_INTERNET -> {
            progressDialog.dismiss()
            // The retry lambda re-runs the same request with the same beneficiary id.
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) { requestWithdrawWalletOTP() }
          }
          else -> Unit
        }
      }))
    } else ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) { requestWithdrawWalletOTP() }
  }

  /**
   * Works like requestWithdrawWalletOTP but adds the entered code under "otp". The status
   * handling, including the FAILURE message parsing, is the same.
   */
  private fun verifyWithdrawWalletOTP(otp: String) {
    val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
      val params = linkedMapOf<String, Any>()
      params["beneficiary_id"] = beneficiaryId
      params["otp"] = otp
      viewModel.verifyWalletForBeneficiary(analyticsLogger, params).observe(this, Observer({ result: Resource<*> ->
        when (result.status) {
          Status.SUCCESS -> {
            progressDialog.dismiss()
            val verifyResponse = result.data
            if (verifyResponse != null) {
              ViewUtils.showInfoToast(this, getString(R.string.withdraw_otp_verify_success_title), getString(R.string.withdraw_otp_verify_success_subtitle))
              val dashboardIntent = Intent(applicationContext, DashboardScreenActivity::class.java)
              val earningIntent = Intent(applicationContext, EarningTransactionActivity::class.java)
              val withdrawIntent = Intent(applicationContext, WithdrawScreen::class.java)
              // startActivities builds a stack of dashboard, earning and withdraw screens in that
              // order. WithdrawScreen ends up on top, with the earning screen and then the
              // dashboard behind it.
              startActivities(arrayOf(dashboardIntent, earningIntent, withdrawIntent))
              overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
          }
          Status.LOADING -> {
            progressDialog.show()
          }
          Status.ERROR -> {
            progressDialog.dismiss()
            ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
          }
          Status.FAILURE -> {
            progressDialog.dismiss()
            var errorMessage: String
            val errorResponse = result.message
            try {
              if (errorResponse == null || errorResponse.isBlank()) errorMessage = ""
              else {
                val jsonObject = JSONObject(errorResponse)
                if (jsonObject.has("message")) errorMessage = jsonObject.getString("message")
                else if (jsonObject.has("detail")) errorMessage = jsonObject.getJSONObject("detail").toString()
                else errorMessage = errorResponse
              }
            } catch (ex: Exception) {
              errorMessage = "Something went wrong!"
            }
            ViewUtils.showErrorToast(this, errorMessage)
          }
          Status.AUTHENTICATION_FAIL -> {
            progressDialog.dismiss()
            ViewUtils.showToast(this, getString(R.string.session_expired))
            logout()
          }
          Status.NO_INTERNET -> {
            progressDialog.dismiss()
            // The retry keeps the captured otp, so the same code is resent, not whatever the
            // Pinview holds at retry time.
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) { verifyWithdrawWalletOTP(otp) }
          }
          else -> Unit
        }
      }))
    } else ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) { verifyWithdrawWalletOTP(otp) }
  }
  //endregion

  private fun startPolling() {
    // Counts from 60 * 1000 = 60000. The local copy lets each listener tell whether a later call
    // has since replaced pollTimer.
    pollTimer = st1(60 * 1000L)
    val timer = pollTimer
    // The value is treated as milliseconds and shown as whole seconds, padded below ten seconds.
    // 42000 gives "00:42", and 9500 gives "00:09" because 9500/1000 is 9 in integer division.
    pollTimer.tickListener = {
      if (timer === pollTimer) binding.tvPoll.text =
        getString(R.string.login_verification_polling, if (it < 10000) "00:0${it.div(1000L)}" else "00:${it.div(1000L)}")
    }
    // Hides the countdown text and switches Resend to the primary colour only for the current
    // instance. A replaced instance finishing later changes nothing.
    pollTimer.finishListener = {
      if (timer === pollTimer) {
        ViewUtils.hide(binding.tvPoll)
        binding.tvResend.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.textPrimary)))
      }
    }
    pollTimer.start()
  }

  /**
   * Called from both the Verify button and the Pinview listener. Each call first resets the pin
   * background and hides tvError, so an earlier error does not linger.
   */
  fun validateOtpInput() {
    val otp: String = binding.pvWalletOTPCode.value
    binding.pvWalletOTPCode.setPinBackgroundRes(R.drawable.bg_otpview)
    ViewUtils.hide(binding.tvError)
    // Shorter input marks the pin boxes with the error background and shows tvError, and no
    // request is made.
    if (otp.length < 6) {
      binding.pvWalletOTPCode.setPinBackgroundRes(R.drawable.bg_otpview_error)
      ViewUtils.show(binding.tvError)
    } else {
      ViewUtils.hideSoftKeyboard(this@WithdrawWalletOTPScreen, binding.parentRelative)
      // The keyboard is hidden first. The Pinview value is then read again and passed to the
      // verify request.
      verifyWithdrawWalletOTP(binding.pvWalletOTPCode.value)
    }
  }
}
