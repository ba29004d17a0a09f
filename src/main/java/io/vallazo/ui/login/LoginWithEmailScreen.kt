package io.vallazo.ui.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.aq1
import androidx.viewbinding.ViewBindings
import com.walletconnect.BaseActivity
import com.walletconnect.jb2
import com.walletconnect.ProgressBarBinding
import com.walletconnect.kf
import com.walletconnect.mk8
import com.walletconnect.of
import com.walletconnect.og5
import com.walletconnect.pg5
import com.walletconnect.qg5
import com.walletconnect.rg5
import com.walletconnect.se2
import com.walletconnect.t1c
import com.walletconnect.tg5
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2

class LoginWithEmailScreen : BaseActivity(25) {
    lateinit var binding: aq1
    val viewModelLogin: LoginViewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ).get(LoginViewModel::class.java) as LoginViewModel
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Bind the views of the layout; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_login_email, null, false)
        // missingId is moved forward before each lookup, so the exception at the end names the
        // first view that was not found.
        var missingId = R.id.btnClose
        val btnClose = ViewBindings.findChildViewById(view, R.id.btnClose) as ImageView?
        if (btnClose != null) {
            missingId = R.id.iLoading
            val loadingView = ViewBindings.findChildViewById(view, R.id.iLoading)
            if (loadingView != null) {
                val loading = ProgressBarBinding.bind(loadingView)
                // The root layout fills two slots of the binding, which is why parentRelative is
                // passed twice below.
                val parentRelative = view as ConstraintLayout
                missingId = R.id.tietEmail
                val tietEmail = ViewBindings.findChildViewById(view, R.id.tietEmail) as TextInputEditText?
                if (tietEmail != null) {
                    missingId = R.id.tilEmail
                    val tilEmail = ViewBindings.findChildViewById(view, R.id.tilEmail) as TextInputLayout?
                    if (tilEmail != null) {
                        missingId = R.id.tvLoginSubTitle
                        val tvLoginSubTitle = ViewBindings.findChildViewById(view, R.id.tvLoginSubTitle) as TextView?
                        if (tvLoginSubTitle != null) {
                            missingId = R.id.tvLoginTitle
                            val tvLoginTitle = ViewBindings.findChildViewById(view, R.id.tvLoginTitle) as TextView?
                            if (tvLoginTitle != null) {
                                missingId = R.id.tvLoginVerify
                                val tvLoginVerify = ViewBindings.findChildViewById(view, R.id.tvLoginVerify) as CustomMaterialButton?
                                if (tvLoginVerify != null) {
                                    binding = aq1(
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
                                    setContentView(binding.b())

                                    // Close button click listener
                                    (binding.e as ImageView).setOnClickListener(pg5(this, 0))

                                    ViewUtils.disable(binding.v as CustomMaterialButton)

                                    (binding.s as TextInputEditText).addTextChangedListener(tg5(this, 0))

                                    (binding.s as TextInputEditText).setOnEditorActionListener(qg5(this, 0))

                                    // Verify button click listener
                                    (binding.v as CustomMaterialButton).setOnClickListener(pg5(this, 1))

                                    // Handle focus changes
                                    (binding.s as TextInputEditText).onFocusChangeListener = rg5(this, 0)

                                    // Initial focus and keyboard
                                    (binding.s as TextInputEditText).requestFocus()
                                    (binding.s as TextInputEditText).showSoftInputOnFocus = true

                                    ViewUtils.disable(binding.v as CustomMaterialButton)
                                    b().a(this, jb2(this, 9))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun validateEmail() {
        (binding.u as TextInputLayout).error = null
        // Empty text, or text that ViewUtils.isValidEmail rejects, stops here before any network call.
        if (ViewUtils.getTrimmedText(binding.s as TextInputEditText).isEmpty() || !ViewUtils.isValidEmail(ViewUtils.getTrimmedText(binding.s as TextInputEditText))
        ) {
            (binding.u as TextInputLayout).error = getString(R.string.validation_edit_valid_user_email)
            return
        }
        getLoginOTP()
    }

    fun getLoginOTP() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active network, ViewUtils.showNoInternetSnackbar gets a callback that re-enters this method, so the
        // connectivity check runs again on retry.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.q as ConstraintLayout, applicationContext) {
                getLoginOTP()
            }
            return
        }
        // Each call starts a new request and attaches a new observer; the retry paths below call
        // this method again.
        viewModelLogin.getLoginEmailOTP(
            j0(),
            linkedMapOf("email" to ViewUtils.getTrimmedText(binding.s as TextInputEditText))
        )
            .observe(this) { resource ->
                when (resource.a) {
                    Status.SUCCESS -> {
                        se2.w(binding.k as ProgressBarBinding, "binding.iLoading.root")
                        // Navigation happens only when the success carries a body; a null body
                        // just hides the loader.
                        if (resource.b != null) {
                            t1c.l(this, binding.q as ConstraintLayout)
                            val string = getString(
                                R.string.login_email_success,
                                ViewUtils.getTrimmedText(binding.s as TextInputEditText)
                            )
                            ViewUtils.showSuccessToast(this, string)

                            // Navigate to Email Verification screen
                            val intent = Intent(
                                applicationContext,
                                LoginEmailVerificationScreen::class.java
                            )
                            // The entered text is read again here and passed under the key
                            // "email".
                            intent.putExtra("email", ViewUtils.getTrimmedText(binding.s as TextInputEditText))
                            // Started through the launcher declared at the bottom of the class, so
                            // the result comes back to its callback.
                            emailVerificationLauncher.a(intent)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                        }
                    }

                    Status.LOADING -> se2.B(binding.k as ProgressBarBinding, "binding.iLoading.root")
                    Status.ERROR -> {
                        se2.w(binding.k as ProgressBarBinding, "binding.iLoading.root")
                        ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        se2.w(binding.k as ProgressBarBinding, "binding.iLoading.root")
                        // resource.c may be a JSON body. Its "message" string is shown; otherwise
                        // the "detail" object as JSON text, e.g. {"detail":{"email":["taken"]}}
                        // shows {"email":["taken"]}; otherwise the raw text.
                        var message: String? = resource.c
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
                                    message = jsonObject.getJSONObject("detail").toString()
                                }
                            }
                        } catch (e: Exception) {
                            // Text that is not a JSON object, or a "detail" that is not an object,
                            // lands here and shows this fixed text.
                            message = "Something went wrong!"
                        }

                        ViewUtils.showErrorToast(this, message)
                    }

                    // The session message is shown before n0() runs.
                    Status.AUTHENTICATION_FAIL -> {
                        se2.w(binding.k as ProgressBarBinding, "binding.iLoading.root")
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        n0()
                    }

                    // The same retry path as the offline check at the start of this method.
                    Status.NO_INTERNET -> {
                        se2.w(binding.k as ProgressBarBinding, "binding.iLoading.root")
                        ViewUtils.showNoInternetSnackbar(binding.q as ConstraintLayout, applicationContext) {
                            getLoginOTP()
                        }
                    }

                    else -> {}
                }
            }
    }

    // Launcher for the email verification screen
    val emailVerificationLauncher: of = T(og5(this, 0), kf())
}
