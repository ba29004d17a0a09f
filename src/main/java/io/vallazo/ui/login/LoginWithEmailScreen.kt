/*
 * Runs the email login screen. It binds the layout by hand and keeps the verify button enabled
 * only while the trimmed input passes ViewUtils.isValidEmail. On verify or the keyboard's Done
 * action it checks the address again before requesting an OTP through the lazily built
 * LoginViewModel, whose LiveData result drives the loading view, toasts and error messages. A
 * success opens LoginEmailVerificationScreen through emailVerificationLauncher, with the address
 * as the "email" extra. Missing connectivity, found either before the request or reported by it,
 * shows a snackbar whose retry calls getLoginOTP again.
 */
package io.vallazo.ui.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBindings
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import com.walletconnect.ActivityResultHandler
import com.walletconnect.FocusChangeListener
import io.vallazo.databinding.ActivityLoginEmailBinding
import com.walletconnect.BaseActivity
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.fv3
import com.walletconnect.kj9
import com.walletconnect.sk7
import com.walletconnect.wv

class LoginWithEmailScreen : fv3(25) {
    /**
     * Assigned only in onCreate, once every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginEmailBinding
    /**
     * Built on first access, which happens in getLoginOTP, from a ViewModelProvider scoped to this
     * activity, so the same LoginViewModel instance is returned for as long as the activity's
     * ViewModelStore lives.
     */
    val viewModelLogin: LoginViewModel by lazy {
        ViewModelProvider(
            this, kj9(wv(sk7.a()))
        ).get(LoginViewModel::class.java) as LoginViewModel
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Bind the views of the layout; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_login_email, null, false)
        // missingId is moved to each id just before that id is looked up, so when a lookup returns
        // null the exception below names that view; e.g. if tilEmail is absent, the message ends
        // with the resource name of R.id.tilEmail.
        var missingId = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
        if (btnClose != null) {
            missingId = R.id.iLoading
            val loadingView = ViewBindings.findChildViewById<View>(view, R.id.iLoading)
            if (loadingView != null) {
                val loading = ProgressBarBinding.bind(loadingView)
                // The inflated root must be a ConstraintLayout. It is passed to the binding twice,
                // as the root and as parentRelative, which later anchors the snackbars and the
                // keyboard hiding.
                val parentRelative = view as ConstraintLayout
                missingId = R.id.tietEmail
                val tietEmail = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietEmail)
                if (tietEmail != null) {
                    missingId = R.id.tilEmail
                    val tilEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilEmail)
                    if (tilEmail != null) {
                        missingId = R.id.tvLoginSubTitle
                        val tvLoginSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvLoginSubTitle)
                        if (tvLoginSubTitle != null) {
                            missingId = R.id.tvLoginTitle
                            val tvLoginTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvLoginTitle)
                            if (tvLoginTitle != null) {
                                missingId = R.id.tvLoginVerify
                                val tvLoginVerify = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.tvLoginVerify)
                                if (tvLoginVerify != null) {
                                    binding = ActivityLoginEmailBinding(
                                        parentRelative,
                                        btnClose,
                                        loading,
                                        parentRelative,
                                        tietEmail,
                                        tilEmail,
                                        tvLoginSubTitle,
                                        tvLoginTitle,
                                        tvLoginVerify
                                    )
                                    // Content is set only after every lookup has succeeded, so a
                                    // failed lookup throws before any partly bound screen is
                                    // shown.
                                    setContentView(binding.root)

                                    // Close button click listener
                                    binding.btnClose.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

                                    // The button starts disabled; in this class only the text
                                    // watcher below enables it.
                                    ViewUtils.disable(binding.tvLoginVerify)

                                    // Runs after every edit on the trimmed text, so surrounding
                                    // spaces do not affect the check and the button always follows
                                    // the latest text.
                                    binding.tietEmail.doAfterTextChanged { if (ViewUtils.isValidEmail(ViewUtils.getTrimmedText(binding.tietEmail))) ViewUtils.enable(binding.tvLoginVerify) else ViewUtils.disable(binding.tvLoginVerify) }

                                    // Done submits through validateEmail and returns true to
                                    // consume the action; any other action returns false, leaving
                                    // its default handling in place.
                                    binding.tietEmail.setOnEditorActionListener { _, actionId, _ -> if (actionId == EditorInfo.IME_ACTION_DONE) { validateEmail(); true } else false }

                                    // Verify button click listener
                                    binding.tvLoginVerify.setOnClickListener { validateEmail() }

                                    // Handle focus changes
                                    binding.tietEmail.onFocusChangeListener = FocusChangeListener(this, 0)

                                    // Initial focus and keyboard
                                    binding.tietEmail.requestFocus()
                                    // Lets the soft keyboard open when the field takes focus, as
                                    // it does through requestFocus just above.
                                    binding.tietEmail.showSoftInputOnFocus = true

                                    ViewUtils.disable(binding.tvLoginVerify)
                                    // Registered with this activity as lifecycle owner, so the
                                    // callback is active only while the activity is at least
                                    // started and is removed on destroy.
                                    onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 9))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun validateEmail() {
        // Clears the error from an earlier attempt first, so a valid address entered after a
        // rejected one shows no stale error.
        binding.tilEmail.error = null
        // Empty text, or text that ViewUtils.isValidEmail rejects, stops here before any network call.
        if (ViewUtils.getTrimmedText(binding.tietEmail).isEmpty() || !ViewUtils.isValidEmail(ViewUtils.getTrimmedText(binding.tietEmail))
        ) {
            binding.tilEmail.error = getString(R.string.validation_edit_valid_user_email)
            return
        }
        getLoginOTP()
    }

    fun getLoginOTP() {
        // activeNetworkInfo is null when there is no default network; a network that is neither
        // connected nor connecting is treated the same way.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active network, ViewUtils.showNoInternetSnackbar gets a callback that re-enters this method, so the
        // connectivity check runs again on retry.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) {
                getLoginOTP()
            }
            return
        }
        // Sends a one-entry map keyed "email" and observes the returned LiveData with this
        // activity as lifecycle owner, so status updates arrive only while the activity is
        // started.
        viewModelLogin.getLoginEmailOTP(
            analyticsLogger,
            linkedMapOf("email" to ViewUtils.getTrimmedText(binding.tietEmail))
        )
            .observe(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The loading view is hidden on every SUCCESS, but the keyboard hiding,
                        // toast and navigation follow only when data is present; a null payload
                        // leaves the screen unchanged.
                        ViewUtils.hide(binding.iLoading.root)
                        if (resource.data != null) {
                            ViewUtils.hideSoftKeyboard(this, binding.parentRelative)
                            val string = getString(
                                R.string.login_email_success,
                                ViewUtils.getTrimmedText(binding.tietEmail)
                            )
                            ViewUtils.showSuccessToast(this, string)

                            // Navigate to Email Verification screen
                            val intent = Intent(
                                applicationContext,
                                LoginEmailVerificationScreen::class.java
                            )
                            // The address is read from the field again here, at the time the
                            // result arrives.
                            intent.putExtra("email", ViewUtils.getTrimmedText(binding.tietEmail))
                            // emailVerificationLauncher is registered in a field initializer
                            // during construction, before the activity starts, as
                            // registerForActivityResult requires; its result goes to
                            // ActivityResultHandler, and the slide animation below applies to this
                            // transition.
                            emailVerificationLauncher.launch(intent)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                        }
                    }

                    // LOADING is the only state that shows the loading view; every other handled
                    // state hides it.
                    Status.LOADING -> ViewUtils.show(binding.iLoading.root)
                    Status.ERROR -> {
                        ViewUtils.hide(binding.iLoading.root)
                        // ERROR always shows this fixed string, unlike FAILURE, which shows text
                        // taken from the response.
                        ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        ViewUtils.hide(binding.iLoading.root)
                        // resource.message may be a JSON body. Its "message" string is shown; otherwise
                        // "detail" as text, e.g. {"detail":{"email":["taken"]}} shows
                        // {"email":["taken"]} and {"detail":"x"} shows x; otherwise the raw text.
                        var message: String? = resource.message
                        try {
                            // Null text, or text for which isBlank is true, becomes an empty message
                            // without parsing.
                            if (message == null || message.isBlank()) {
                                message = ""
                            } else {
                                val jsonObject = JSONObject(message)
                                if (jsonObject.has("message")) {
                                    message = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    message = jsonObject.get("detail").toString()
                                }
                            }
                        } catch (e: Exception) {
                            // Text that is not a JSON object lands here and shows this fixed text.
                            message = "Something went wrong!"
                        }

                        ViewUtils.showErrorToast(this, message)
                    }

                    // The session message is shown before logout() runs.
                    Status.AUTHENTICATION_FAIL -> {
                        ViewUtils.hide(binding.iLoading.root)
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }

                    // Uses the same retry path as the check made before the request, so a retry
                    // tests connectivity again before resending.
                    Status.NO_INTERNET -> {
                        ViewUtils.hide(binding.iLoading.root)
                        ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) {
                            getLoginOTP()
                        }
                    }

                    else -> {}
                }
            }
    }

    // Launcher for the email verification screen
    val emailVerificationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
}
