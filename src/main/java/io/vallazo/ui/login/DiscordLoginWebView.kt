/*
 * Shows Discord's OAuth2 authorization page in a WebView and returns the authorization code to the
 * launching activity as an activity result. onCreate builds the authorize URL with siteUrl as the
 * redirect, sets up and loads the WebView and shows a progress dialog. finishWithCode pulls the
 * code from a redirect URL and finishes with RESULT_OK, or with RESULT_CANCELED if that fails.
 */
package io.vallazo.ui.login

import android.app.Activity
import android.os.Bundle
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.walletconnect.AppWebViewClient
import com.walletconnect.BaseWebViewActivity
import com.walletconnect.ProgressDialogs
import com.walletconnect.BuyWebViewBinding
import com.walletconnect.ScreenBackCallback

class DiscordLoginWebView : BaseWebViewActivity() {

    companion object {
        // Returns the OAuth code from the redirect URL to the caller, or cancels if it is missing.
        @JvmStatic
        fun finishWithCode(activity: DiscordLoginWebView, url: String) {
            try {
                val result = url.split("?code=")[1]
                activity.intent.putExtra("code", result)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            } catch (e: Exception) {
                e.printStackTrace()
                // No "code" extra is added on this path.
                activity.setResult(Activity.RESULT_CANCELED, activity.intent)
                activity.finish()
            }
        }
    }

    /**
     * Assigned in onCreate before any use.
     */
    lateinit var binding: BuyWebViewBinding

    val progressDialog by lazy { ProgressDialogs.createProgressDialog(this) }

    private val siteUrl = "https://redirect.example"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val wvSocial: WebView = binding.wvSocial
        applyForceDark(wvSocial)
        // The "discord.base.url" property must end with a slash, because "api/..." is appended
        // directly.
        val url =
            System.getProperty("discord.base.url", "https://discord.com/") + "api/oauth2/authorize?client_id=YOUR_DISCORD_CLIENT_ID&redirect_uri=${Uri.encode(siteUrl)}&response_type=code&scope=email%20identify"
        wvSocial.visibility = View.VISIBLE
        wvSocial.isVerticalScrollBarEnabled = false
        wvSocial.isHorizontalScrollBarEnabled = false
        wvSocial.settings.javaScriptEnabled = true
        wvSocial.settings.useWideViewPort = true
        wvSocial.settings.javaScriptCanOpenWindowsAutomatically = true
        wvSocial.settings.domStorageEnabled = true
        wvSocial.setWebViewClient(AppWebViewClient(this, 8))
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        wvSocial.loadUrl(url)
        progressDialog.show()
        // Back presses go to ScreenBackCallback, which is removed automatically when this activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 6))
    }


}
