/*
 * Collects a phone number for login, asks the server for a one-time code, and opens the
 * verification screen with the request id that comes back. onCreate wires the number field, whose
 * text watcher decides whether Verify is enabled. It also builds the selectable country codes from
 * a bundled JSON file, filtered by a stored preference, and keeps the chosen dial code in
 * countryCode. Verify or the keyboard's Done key leads to requestLoginOtp, which checks
 * connectivity, sends dial code plus number, and handles each status the view model reports.
 * filterCountryCodes narrows the same countryCodes list through adapter, which must be set before
 * it runs.
 */
package io.vallazo.ui.login

import androidx.activity.result.contract.ActivityResultContracts
import com.walletconnect.isPreferenceEmpty
import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewUtils
import com.walletconnect.MixedItemAdapter
import com.walletconnect.ActivityResultHandler
import com.walletconnect.BaseActivity
import com.walletconnect.CommonUtils2
import com.walletconnect.FileUtils
import com.walletconnect.LoginScreenBinding
import com.walletconnect.LoginScreenClickHandler
import com.walletconnect.PrefsHelper
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ViewModelFactory2
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CountryCodeModel
import org.json.JSONObject
import java.lang.reflect.Type
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper

class LoginWithMobileScreen : BaseActivity() {
    /**
     * Created on first access with a factory that holds an API helper; ViewModelProvider then
     * hands back the same instance for this activity.
     */
    val viewModel: LoginViewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ).get(LoginViewModel::class.java)
    }

    /**
     * The countries the user may pick from, filled in onCreate; filterCountryCodes uses it as the
     * unfiltered source and restores it on an empty query.
     */
    val countryCodes = ArrayList<CountryCodeModel>()
    /**
     * Must be assigned before filterCountryCodes runs, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MixedItemAdapter
    lateinit var binding: LoginScreenBinding
    /**
     * Put in front of the number in requestLoginOtp; stays empty when no country in the file
     * matches the stored preference.
     */
    var countryCode: String = ""

    /**
     * The verification screen returns RESULT_OK with "status" true once the tokens are saved; the
     * result is then handed on to the login sheet.
     */
    val verifyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)
    )

    /**
     * The binding is set before any listener is attached, because every listener reads views
     * through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login_mobile, null, false)
        binding = LoginScreenBinding.bind(view)
        setContentView(binding.root)

        // Dismisses any snackbar on the root layout before finishing, then applies the slide-down
        // exit animation.
        binding.btnClose.setOnClickListener LoginScreenClickHandler@{
            FileUtils.dismissSnackbar(this, binding.parentRelative)
            finish()
            overridePendingTransition(
                R.anim.stay_exit,
                R.anim.slide_out_down
            )
        }

        // Verify starts disabled, and only the last branch of the text watcher turns it on.
        ViewUtils.disable(binding.tvLoginVerify)

        // Runs on every edit, and the first matching branch wins. Text containing yopmail or
        // tempmail disables Verify, and so do shapes like 123-45-6789, 1234 5678 9012, sixteen
        // digits, 1234-5678-9012-3456, or empty text. Any other text enables it. The yopmail
        // branch shows a toast but leaves any earlier field error in place.
        binding.tietMobile.addTextChangedListener(onTextChanged = LoginInputWatcher@{ charSequence: CharSequence?, i: Int, i2: Int, i3: Int ->
            if (charSequence != null && (charSequence.toString()
                    .contains("yopmail") || charSequence.toString().contains("tempmail"))
            ) {
                ViewUtils.showToast(
                    this,
                    getString(R.string.yopmail_tempmail_not_allowed)
                )
                ViewUtils.disable(binding.tvLoginVerify)
            } else if (charSequence != null && charSequence.matches(Regex("^\\d{3}-\\d{2}-\\d{4}\$"))) {
                    binding.tietMobile.error = "SSN is not allowed"
                    ViewUtils.disable(binding.tvLoginVerify)
            } else if (charSequence != null && charSequence.matches(Regex("^\\d{4}\\s\\d{4}\\s\\d{4}\$"))) {
                binding.tietMobile.error = "Aadhaar is not allowed"
                ViewUtils.disable(binding.tvLoginVerify)
            } else if (charSequence != null && (charSequence.matches(Regex("^\\d{16}\$")) || charSequence.matches(
                    Regex("^\\d{4}-\\d{4}-\\d{4}-\\d{4}\$")
                ))
            ) {
                binding.tietMobile.error = "Credit card number is not allowed"
                ViewUtils.disable(binding.tvLoginVerify)
            } else if (charSequence.isNullOrEmpty()) {
                // The error is cleared when the field is emptied, and also when the last branch
                // enables Verify.
                binding.tietMobile.error = null
                ViewUtils.disable(binding.tvLoginVerify)
            } else {
                binding.tietMobile.error = null
                ViewUtils.enable(binding.tvLoginVerify)
                // isEnabled is also set directly because the Done key handler reads it to decide
                // whether to send.
                binding.tvLoginVerify.isEnabled = true
            }
            // Runs after the branch above for any non-null text, passing on the watcher's start,
            // before and count values.
            charSequence?.let {CommonUtils2.trimCommaOfFEditText(it, i, i2, i3, binding.tietMobile) }
        })

        // Done sends only while Verify is enabled and calls requestLoginOtp directly, without the
        // phone-format check the Verify button runs. Returning false leaves the event unconsumed,
        // so default editor-action handling still happens.
        binding.tietMobile.setOnEditorActionListener(EditorActionHandler@{ textView: TextView?, i: Int, keyEvent: KeyEvent? ->

            if (i == EditorInfo.IME_ACTION_DONE && binding.tvLoginVerify.isEnabled) {
                ViewUtils.hideSoftKeyboard(this, binding.tietCountryCode)
                ViewUtils.hideKeyboard(this)
                requestLoginOtp()
            }
            false
        })

        // The button path validates the number before any request is made.
        binding.tvLoginVerify.setOnClickListener(LoginScreenClickHandler2@{ validateMobileAndRequestOtp() })

        // Shows the soft keyboard while the field has focus and hides it once focus leaves.
        binding.tietMobile.setOnFocusChangeListener(
            FocusChangeListener@{ view, b ->
                if (binding.tietMobile.isFocused) {
                    binding.tietMobile.setShowSoftInputOnFocus(true)
                } else {
                    binding.tietMobile.setShowSoftInputOnFocus(false)
                    ViewUtils.hideKeyboard(this)
                }
            })

        binding.tietMobile.requestFocus()
        binding.tietMobile.setShowSoftInputOnFocus(true)

        ViewUtils.disable(binding.tvLoginVerify)

        // Shows the stored notice text as it is, and hides the notice when isPreferenceEmpty
        // reports the preference as empty.
        binding.tvNotice.text =
            PrefsHelper.mPrefs.getString("mobile_login_disabled_notice", "")!!
        if (isPreferenceEmpty(PrefsHelper.mPrefs, "mobile_login_disabled_notice", "")) {
            ViewUtils.hide(binding.tvNotice)
        }

        //JSON
        val jsonString = resources?.openRawResource(R.raw.country_code_list)?.bufferedReader(Charsets.UTF_8).use { it?.readText()!! }
        // The TypeToken subclass keeps the generic element type, so Gson builds CountryCodeModel
        // objects rather than generic maps.
        val listCountryType: Type = object : TypeToken<ArrayList<CountryCodeModel>>(){}.type
        val countryCodesList: ArrayList<CountryCodeModel> = Gson().fromJson(jsonString, listCountryType)

        // A stored value of "*" keeps every country and preselects US. Any other value is read as
        // comma-separated codes, so "US,CA" keeps those two and preselects whichever comes first
        // in the file. Codes are not trimmed, so "US, CA" matches only US.
        if (PrefsHelper.mPrefs.getString("mobile_login_supported_country_codes", "")!! == "*") {
            // If several entries have code US, each is marked selected, and the last one's dial
            // code and label remain.
            countryCodesList.filter { it.code == "US" }.forEach {
                countryCode = it.dialCode
                binding.tietCountryCode.setText(it.flag + " " + it.dialCode)
                it.isSelected = true
            }
            countryCodes.clear()
            countryCodes.addAll(countryCodesList)
        } else {
            val supportedCodes = ArrayList<CountryCodeModel>()
            countryCodesList.forEach {
                // Reads and splits the preference again for each country; every pass gives the
                // same list.
                if (PrefsHelper.mPrefs.getString("mobile_login_supported_country_codes", "")!!.split(",").contains(it.code)) {
                    supportedCodes.add(it)
                }
            }
            if (supportedCodes.isNotEmpty()) {
                supportedCodes.first().let {
                    countryCode = it.dialCode
                    binding.tietCountryCode.setText(it.flag + " " + it.dialCode)
                    it.isSelected = true
                }
            }
            countryCodes.clear()
            countryCodes.addAll(supportedCodes)
        }
        // With more than one country, the field becomes a clickable dropdown that cannot be typed
        // in. With zero or one, no picker is attached.
        if (countryCodes.size > 1) {
            binding.tietCountryCode.isFocusableInTouchMode = false
            binding.tietCountryCode.isClickable = true
            binding.tietCountryCode.isFocusable = false
            binding.tietCountryCode.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_dropdown_large,
                0
            )
            binding.tietCountryCode.setOnClickListener(LoginScreenClickHandler(this, 2))
        }

        // Back presses go to ScreenBackCallback, tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 10))
    }

    /**
     * Clears the previous error first, so a corrected number no longer shows it. An empty or
     * invalid number sets the error and stops before any request.
     */
    fun validateMobileAndRequestOtp() {
        var isValid = true
        binding.tilMobile.error = null

        // Validate phoneEditText
        if (ViewUtils.getTrimmedText(binding.tietMobile).isEmpty() || !ViewUtils.isValidPhone(
                ViewUtils.getTrimmedText(binding.tietMobile)
            )
        ) {
            binding.tilMobile.error = getString(R.string.validation_valid_phone_validation)
            isValid = false
        }

        if (isValid) {
            requestLoginOtp()
        }
    }

    /**
     * Each call registers a new observer, tied to this activity's lifecycle, on the result the
     * view model returns.
     */
    @SuppressLint("SetTextI18n")
    fun requestLoginOtp() {
        val connectionManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectionManager.activeNetworkInfo
        // With no active network, it sends nothing and shows a snackbar whose action calls this
        // method again.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(
                binding.parentRelative,
                applicationContext
            ) { requestLoginOtp() }
            return
        }
        val params = LinkedHashMap<String, Any?>()
        // The dial code and number are joined with no separator, so "+1" and "5551234567" give
        // "+15551234567".
        params["phone_number"] = countryCode + ViewUtils.getTrimmedText(binding.tietMobile)

        viewModel.getLoginMobileOTP(analyticsLogger, params).observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    ViewUtils.hide(binding.iLoading.root)
                    result.data?.let {
                        FileUtils.dismissSnackbar(this, binding.parentRelative)
                        ViewUtils.showSuccessToast(
                            this,
                            getString(R.string.login_email_success, ViewUtils.getTrimmedText(binding.tietMobile))
                        )
                        // The cast requires the data to be an OkHttp ResponseBody, which can be
                        // read only once. The JSON must contain request_id, or getString throws.
                        val jObjError = JSONObject((it as okhttp3.ResponseBody).string())
                        val requestId = jObjError.getString("request_id")
                        val verifyMobileIntent = Intent(
                            applicationContext,
                            LoginMobileVerificationScreen::class.java
                        )
                        // The verification screen receives the local number, the dial code, the
                        // two joined, and the request id.
                        verifyMobileIntent.putExtra("number", ViewUtils.getTrimmedText(binding.tietMobile))
                        verifyMobileIntent.putExtra("country_code", countryCode)
                        verifyMobileIntent.putExtra("mobile", countryCode + ViewUtils.getTrimmedText(binding.tietMobile))
                        verifyMobileIntent.putExtra("request_id", requestId)

                        // Whatever that screen returns is delivered to verifyLauncher's handler.
                        verifyLauncher.launch(verifyMobileIntent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

                    }
                }
                Status.ERROR -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showErrorToast(
                        this,
                        getString(R.string.validation_something_went_wrong)
                    )
                }
                // Loading shows the overlay, and every other named status hides it.
                Status.LOADING -> {
                    ViewUtils.show(binding.iLoading.root)
                }
                // An expired session shows a toast and then calls logout.
                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showToast(
                        this,
                        getString(R.string.session_expired)
                    )
                    logout()
                }
                Status.FAILURE -> {
                    ViewUtils.hide(binding.iLoading.root)
                    // The message field is used if present, otherwise detail rendered as JSON
                    // text, otherwise the raw string; {"message":"Invalid number"} shows Invalid
                    // number. Blank text gives an empty toast, and text that fails to parse (or a
                    // detail that is not an object) gives the fixed fallback. A null message
                    // leaves the text empty.
                    var errorText = ""
                    result.message?.let { errorRes ->
                        errorText = try {
                            if (errorRes.isNotBlank()) {
                                val jObjError = JSONObject(errorRes)
                                if (jObjError.has("message")) {
                                    jObjError.getString("message")
                                } else if (jObjError.has("detail")) {
                                    jObjError.getJSONObject("detail").toString()
                                } else {
                                    errorRes
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                    }
                    ViewUtils.showErrorToast(this, errorText)
                }
                // Shows the same retry snackbar as the pre-check, here reached when the call
                // itself reports no connection.
                Status.NO_INTERNET -> {
                    ViewUtils.hide(binding.iLoading.root)
                    ViewUtils.showNoInternetSnackbar(
                        binding.parentRelative,
                        applicationContext
                    ) { requestLoginOtp() }
                }
                else -> {}
            }
        }
    }

    /** The country search field's text watcher calls the filter by this name. */
    fun searchCountryCodes(query: String, recyclerView: RecyclerView, noResultFound: TextView) = filterCountryCodes(query, recyclerView, noResultFound)

    /**
     * Keeps countries whose name starts with the query or whose dial code contains it, both
     * ignoring case; the query "1" keeps every country whose dial code contains 1.
     */
    fun filterCountryCodes(query: String, recyclerView: RecyclerView, noResultFound: TextView) {
        if (query.isNotEmpty()) {
            val filteredList = ArrayList<CountryCodeModel>()
            countryCodes.forEach {
                if (it.name.startsWith(query, true) || it.dialCode.contains(query, true)) {
                    filteredList.add(it)
                }
            }
            // The adapter is cleared and refilled rather than edited in place, and
            // notifyDataSetChanged then redraws every row.
            adapter.clearItems()
            adapter.addItems(filteredList)
            if (filteredList.isEmpty()) {
                ViewUtils.show(noResultFound)
                ViewUtils.hide(recyclerView)
            } else {
                ViewUtils.hide(noResultFound)
                ViewUtils.show(recyclerView)
            }

            //---update view
            adapter.notifyDataSetChanged()
        } else {
            // Reset to original list
            adapter.clearItems()
            // An empty query restores the full list, shows the list and hides the no-result view.
            adapter.addItems(countryCodes)
            ViewUtils.hide(noResultFound)
            ViewUtils.show(recyclerView)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
