/*
 * Shows the prize claim web page for the match id in the intent, with the saved language and an
 * android platform flag in its query. Before loading, it sets the saved access token as a cookie
 * for that address and sends the saved display country as a request header. A JavaScript bridge
 * lets the page call back. Through PrizeClaimRunnable, the bridge either refreshes the token with
 * loginViewModel and hands it to the page, or closes the screen.
 */
package io.vallazo.ui.gamification.prize_claim

import android.app.Dialog
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseWebViewActivity
import com.walletconnect.BuyWebViewBinding
import com.walletconnect.PrefsHelper
import com.walletconnect.PrizeClaimJsBridge
import com.walletconnect.ProgressDialogs
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewModelFactory2
import io.vallazo.R
import io.vallazo.ui.login.LoginViewModel
import java.util.Locale

/**
 * The prize claim page of a match the user won a prize in (extras "matchId" and "prize"), opened for a
 * result: the page's VN_GAME_PRIZE_CLAIM message ends it with RESULT_OK (PrizeClaimJsBridge). Written from
 * its callers, as the how-to-play page is built.
 */
class PrizeClaimWebView : BaseWebViewActivity() {

    lateinit var binding: BuyWebViewBinding
    /**
     * Created on first use. It is shown when loading starts, and each finished page load dismisses
     * it.
     */
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }
    val loginViewModel: LoginViewModel by lazy {
        // Built lazily; PrizeClaimRunnable observes its token refresh with this activity as the
        // lifecycle owner.
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())))[LoginViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyForceDark(binding.wvSocial)
        // Back always finishes the activity, whatever pages the web view has visited.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        // With no saved language, the device locale's tag is used.
        val language = PrefsHelper.mPrefs.getString("save_locale", Locale.getDefault().toLanguageTag())!!
        // A missing matchId gives -1; matchId 42 with language en-US ends the address in
        // /prize/42?lang=en-US&platform=android.
        val url = "https://www.sports-help.example/sports/prize/${intent.getIntExtra("matchId", -1)}?lang=$language&platform=android"
        binding.wvSocial.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString += " vn-android"
        }
        binding.wvSocial.addJavascriptInterface(PrizeClaimJsBridge(this, this), getString(R.string.js_bridge_name))
        binding.wvSocial.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progressDialog.dismiss()
            }
        }
        // With no saved token, the cookie set is just "token=".
        val token = SessionPrefs.mPrefs.getString("access_token", "")!!
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie(url, "token=$token")
            setAcceptThirdPartyCookies(binding.wvSocial, true)
        }
        binding.wvSocial.loadUrl(url, mapOf("V-Display-Country" to PrefsHelper.mPrefs.getString("iap_country_code", null)))
        progressDialog.show()
    }
}
