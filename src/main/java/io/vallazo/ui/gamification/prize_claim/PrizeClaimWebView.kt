package io.vallazo.ui.gamification.prize_claim

import android.app.Activity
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
import com.walletconnect.PrizeClaimSuccessFragment
import com.walletconnect.ViewUtils
import androidx.lifecycle.lifecycleScope
import io.vallazo.ui.gamification.data.Prizes
import kotlinx.coroutines.launch
import com.walletconnect.ProgressDialogs
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewModelFactory2
import io.vallazo.R
import io.vallazo.ui.login.LoginViewModel
import java.util.Locale

/**
 * The prize claim page of a match the user won a prize in (extras "matchId" and "prize"), opened for a
 * result: the page's VN_GAME_PRIZE_CLAIM message (the details are in) ends it with RESULT_OK
 * (PrizeClaimJsBridge). Opened with the prize alone it is the claim step instead ([claimPrize]). Written
 * from its callers, as the how-to-play page is built.
 */
class PrizeClaimWebView : BaseWebViewActivity() {

    lateinit var binding: BuyWebViewBinding
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())))[LoginViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyForceDark(binding.wvSocial)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        // Opened with the prize alone (LeaderBoardResultHandler 0 or the team screen, once the details
        // page returned RESULT_OK): this is the claim itself, not the page.
        if (!intent.hasExtra("matchId") && intent.hasExtra("prize")) return claimPrize()
        val language = PrefsHelper.mPrefs.getString("save_locale", Locale.getDefault().toLanguageTag())!!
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
        val token = SessionPrefs.mPrefs.getString("access_token", "")!!
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie(url, "token=$token")
            setAcceptThirdPartyCookies(binding.wvSocial, true)
        }
        binding.wvSocial.loadUrl(url, mapOf("V-Display-Country" to PrefsHelper.mPrefs.getString("iap_country_code", null)))
        progressDialog.show()
    }

    /**
     * Sends the claim (POST fsg/user/prize/claim/). Once it is in, the success page shows the prize and
     * the caller gets RESULT_OK (the leaderboard reloads and shows the prize claimed); a refused claim
     * shows the error and closes.
     */
    fun claimPrize() {
        @Suppress("DEPRECATION")
        val prize = intent.getParcelableExtra<Prizes>("prize")
        progressDialog.show()
        lifecycleScope.launch {
            val response = try { ApiServiceFactory.createApiService().claimPrize() } catch (e: Exception) { null }
            progressDialog.dismiss()
            if (response?.isSuccessful == true) {
                setResult(Activity.RESULT_OK, intent)
                PrizeClaimSuccessFragment().apply { arguments = Bundle().apply { putString("prizeName", prize?.prize) } }
                    .show(supportFragmentManager, PrizeClaimSuccessFragment::class.java.simpleName)
            } else {
                ViewUtils.showErrorToast(this@PrizeClaimWebView, getString(R.string.gamification_contest_page_error_oops),
                    getString(R.string.validation_something_went_wrong))
                finish()
            }
        }
    }
}
