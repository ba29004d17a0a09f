/*
 * Shows a help page in a full-screen WebView and signs it in with the session's access token.
 * onCreate inflates the layout, loads the page and makes back close the activity. loadHelpPage
 * sets up the WebView, writes the token into a cookie and sends the saved country as a request
 * header. It also shows a progress dialog that onPageFinished dismisses. A dialog result tagged
 * "webview" reloads the page. refreshToken fetches a new token through the login view model and
 * passes each result to RefreshTokenResultHandler, which gives the token to the page.
 */
package io.vallazo.ui.gamification.prize_claim

import android.app.Dialog
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseWebViewActivity
import com.walletconnect.BuyWebViewBinding
import com.walletconnect.ColorHelper
import com.walletconnect.DialogResultListener
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ProgressDialogs
import com.walletconnect.PrefsHelper
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import com.walletconnect.StringUtils
import com.walletconnect.ViewModelFactory2
import com.walletconnect.WebViewBridge
import io.vallazo.R
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.ui.login.LoginViewModel
import retrofit2.Response
import java.util.Locale
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper

class HowToPlayWebView : BaseWebViewActivity(), DialogResultListener {

    lateinit var binding: BuyWebViewBinding
    /**
     * Created on first use and then reused for every load, so show and dismiss always act on the
     * same dialog.
     */
    private val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }
    /**
     * Built lazily, the first time refreshToken runs, through a factory that wraps a newly created
     * API service.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory2(
                ApiHelper(
                    ApiServiceFactory.createApiService()
                )
            )
        )[LoginViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadHelpPage()
        // Back finishes the activity rather than stepping back through the WebView's history.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        ColorHelper.getColorCompat(this, R.color.game_cardBackground).also {
            setStatusBarColor(it)
        }
    }

    override fun onDialogResult(
        dialog: DialogFragmentBase,
        returnData: Any?,
        identifier: String?
    ) {
        dialog.dismiss()
        // Results with any other identifier only dismiss the dialog, without reloading.
        if (identifier == "webview") {
            loadHelpPage()
        }
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    /**
     * Runs again on every reload, so the settings, bridge and cookies are applied again each
     * time; the user-agent suffix is added only once.
     */
    fun loadHelpPage() {
        applyForceDark(binding.wvSocial)
        // The lang value is the saved locale tag, or the device's default tag when none is saved;
        // because the default is non-null, the result is non-null when the key is absent.
        val language = PrefsHelper.mPrefs.getString("save_locale", Locale.getDefault().toLanguageTag())!!
        var url = "https://www.sports-help.example/sports/help?lang=${language}&platform=android"
        binding.wvSocial.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            if (!userAgentString.endsWith(" vn-android")) {
                userAgentString += " vn-android"
            }
        }
        // Injected objects become visible to page scripts only from the next load, which the
        // loadUrl call below triggers.
        binding.wvSocial.addJavascriptInterface(
            WebViewBridge(this, this),
            getString(R.string.js_bridge_name)
        )
        binding.wvSocial.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // This also runs for later navigations inside the WebView, where dismissing an
                // already hidden dialog has no effect.
                progressDialog.dismiss()
            }
        }
        var cookieString = PrefsHelper.mPrefs.getString(
            "cookie_unlockables_webview",
            "token=; HttpOnly; Path=/; Secure"
        )!!
        // Put the current access token into the stored cookie template
        cookieString = StringUtils.replaceToken(cookieString, "token=", "token=${SessionPrefs.mPrefs.getString("access_token", "")!!}")
        val cookieMgr = CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // The whole template is set as one cookie, so "token=abc; HttpOnly; Path=/; Secure"
            // sets the token cookie with its attributes.
            setCookie("https://www.sports-help.example/sports/help/", cookieString) {
            }
        }
        // Third-party cookies are accepted for this WebView, so cookies set by other sites that
        // the page loads are kept too.
        cookieMgr.setAcceptThirdPartyCookies(binding.wvSocial, true)
        // If no country code is saved, the map holds a null value for this header.
        val headers = mapOf(
            "V-Display-Country" to PrefsHelper.mPrefs.getString(
                "iap_country_code", null
            )
        )
        binding.wvSocial.loadUrl(url, headers)
        // loadUrl works asynchronously and onPageFinished runs later on the main thread, so the
        // dialog is shown before it can be dismissed.
        progressDialog.show()
    }

    /** Asks for a new access token; the result goes to the page (RefreshTokenResultHandler). */
    @Suppress("UNCHECKED_CAST")
    fun refreshToken() {
        // Each call adds a new observer bound to this activity's lifecycle, and every emitted
        // Resource is cast and passed to a new handler.
        loginViewModel.getRefreshToken(analyticsLogger).observe(this) {
            RefreshTokenResultHandler(this)(it as Resource<Response<LoginResponseModel>>)
        }
    }
}
