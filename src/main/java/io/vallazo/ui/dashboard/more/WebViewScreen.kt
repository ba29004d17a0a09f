/*
 * Shows one web page in its own activity. onCreate inflates the binding, applies dark styling to
 * the WebView, picks a URL from the intent's scheme or extras and passes it to loadPage. loadPage
 * turns on JavaScript, DOM storage, wide viewport and cookies, attaches the app's WebView client
 * and loads the URL with an extra country header. It then shows a progress dialog and logs the
 * opened URL to analytics.
 */
package io.vallazo.ui.dashboard.more

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback

import com.walletconnect.ProgressDialogs
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.ActivityWebViewBinding
import com.walletconnect.AppWebViewClient
import com.walletconnect.BaseWebViewActivity
import io.vallazo.data.log.analytics.events.WebViewEvents
import com.walletconnect.qc9

class WebViewScreen : BaseWebViewActivity() {
    lateinit var binding : ActivityWebViewBinding
    /**
     * Built on first use in loadPage, which shows it.
     */
    val progressDialog : Dialog by lazy { ProgressDialogs.createProgressDialog(this@WebViewScreen) }
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyForceDark(binding.webView)


        // The launch scheme or extras pick a stored page; otherwise the "url" extra is loaded.
        when {
            // The scheme is checked before any extra, so a "terms" or "privacy" scheme wins over
            // extras; the comparison is case-sensitive, and a null scheme matches neither branch.
            intent.scheme.equals("terms", false)-> {
                loadPage(qc9.k.getString("terms_and_condition_url", "https://about.example/terms-of-service ")!!)
            }
            intent.scheme.equals("privacy", false)-> {
                loadPage(qc9.k.getString("privacy_policy_url", "https://about.example/privacy-policy/")!!)
            }
            intent.hasExtra("terms")-> {
                loadPage(qc9.k.getString("terms_and_condition_url", "https://about.example/terms-of-service ")!!)
            }
            intent.hasExtra("privacy")-> {
                loadPage(qc9.k.getString("privacy_policy_url", "https://about.example/privacy-policy/")!!)
            }
            intent.hasExtra("about")-> {
                loadPage(
                    qc9.k.getString("about_us_url", "https://about.example/")!!
                )
            }
            intent.hasExtra("help")-> {
                loadPage(
                    qc9.k.getString("help_support_url", "https://about.example/faq")!!
                )
            }
            else-> {
                // When no scheme or known extra matches, the "url" extra is required; if it is
                // absent, !! throws.
                loadPage(intent.getStringExtra("url")!!)
            }
        }

        // Back closes the activity and does not step back through the WebView's history.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    fun loadPage(url: String) {
        val wvSocial = binding.webView
        // The WebView is made visible before loading.
        wvSocial.visibility = View.VISIBLE
        wvSocial.isVerticalScrollBarEnabled = false
        wvSocial.isHorizontalScrollBarEnabled = false
        wvSocial.settings.javaScriptEnabled = true
        wvSocial.settings.useWideViewPort = true
        wvSocial.settings.javaScriptCanOpenWindowsAutomatically = true
        wvSocial.settings.domStorageEnabled = true
        // The client is set before loadUrl so that it handles the first navigation as well.
        wvSocial.webViewClient = AppWebViewClient(this@WebViewScreen, 2)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The header map applies to this initial request.
        wvSocial.loadUrl(url, mapOf("V-Display-Country" to qc9.k.getString("iap_country_code", null)))
        // The dialog is shown once loading has started, and an analytics event then records the
        // initial URL.
        progressDialog.show()
        (analyticsLogger as AnalyticsDispatcher).logEvent(WebViewEvents.BuyEventsMixPanel("web_view_opened"), mapOf("initial_url" to url))
    }


}
