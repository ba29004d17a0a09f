/*
 * Hosts a WebView activity that opens the access page with the user's session carried as a cookie.
 * onCreate sets up the WebView with dark mode, JavaScript, DOM storage, a tagged user agent, a JS
 * bridge and the app's client. It then builds the cookie from a stored template and the access
 * token, sets it on the host, and loads the page with a display-country header.
 */
package io.vallazo.ui.dashboard.more

import android.os.Bundle
import android.webkit.CookieManager
import com.walletconnect.BaseWebViewActivity
import com.walletconnect.BuyWebViewBinding
import android.webkit.ValueCallback
import com.walletconnect.AppWebViewClient
import com.walletconnect.ProgressDialogs
import com.walletconnect.JsBridge
import com.walletconnect.PrefsHelper
import androidx.activity.OnBackPressedCallback
import com.walletconnect.SessionPrefs
import io.vallazo.R

class GetAccessWebView : BaseWebViewActivity() {

    private lateinit var binding: BuyWebViewBinding
    val progressDialog by lazy { ProgressDialogs.createProgressDialog(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyForceDark(binding.wvSocial)

        binding.wvSocial.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Appends vn-android to the default user agent instead of replacing it.
            userAgentString = "$userAgentString vn-android"
        }
        binding.wvSocial.addJavascriptInterface(
            JsBridge(this@GetAccessWebView, this@GetAccessWebView),
            getString(R.string.js_bridge_name)
        )

        binding.wvSocial.webViewClient = AppWebViewClient(this, 1)

        val cookieDefault = PrefsHelper.mPrefs.getString(
            "cookie_unlockables_webview",
            "token=; HttpOnly; Path=/; Secure"
        )!!
        val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
        // Only the first token= is filled in, so with the token abc the default template becomes
        // token=abc; HttpOnly; Path=/; Secure.
        val pic = cookieDefault.replaceFirst("token=", "token=$accessToken")

        val webView = binding.wvSocial
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The whole template, with its attributes, is set as one cookie string on the host
        // before the page loads.
        for(cookie in listOf(pic)) {
            cookieManager.setCookie("https://utilities.vendor.example/", cookie,
                ValueCallback<Boolean> { }
            )
        }
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        // The country header value comes from preferences and is null when no country code is
        // stored.
        binding.wvSocial.loadUrl(
            "https://utilities.vendor.example/v2/access?platform=android",
            mapOf("V-Display-Country" to PrefsHelper.mPrefs.getString("iap_country_code", null))
        )
        progressDialog.show()
        // Back always finishes the activity rather than stepping back through the WebView's
        // history.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }
}
