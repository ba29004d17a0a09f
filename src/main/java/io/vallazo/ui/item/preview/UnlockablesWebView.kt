/*
 * Activity that shows a web page for viewing or adding unlockables of an item or a collection.
 * onCreate inflates the binding, reads the intent extras and stops early if the activity is
 * already finishing. Otherwise loadWebView builds the target URL and sets up JavaScript, DOM
 * storage, the user agent, the bridge, the clients and the session cookie, then loads the page. A
 * dialog result tagged "webview" calls loadWebView again, so every step in it has to tolerate
 * being repeated. The binding and progressDialog are public because collaborators such as
 * RefreshTokenCallback reach into the view through them.
 */
package io.vallazo.ui.item.preview

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Dialog
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseWebViewActivity
import com.walletconnect.BroadcastDispatcher
import com.walletconnect.BuyWebViewBinding
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.ProgressDialogs
import com.walletconnect.PrefsHelper
import com.walletconnect.ScreenBackCallback
import com.walletconnect.SessionPrefs
import com.walletconnect.UnlockablesChromeClient
import com.walletconnect.UnlockablesWebViewClient
import com.walletconnect.ViewModelFactory2
import com.walletconnect.WebDownloadListener
import com.walletconnect.WebViewMessageBridge
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.ui.login.LoginViewModel
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper

class UnlockablesWebView : BaseWebViewActivity(), DialogResultListener {
    private var itemId = 0
    private var type = "item"
    private var url = ""
    private var targetUrl = ""
    val progressDialog: Dialog by lazy {
        ProgressDialogs.createProgressDialog(this)
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mFilePathCallback: ValueCallback<Array<android.net.Uri>>

    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory2(
                ApiHelper(
                    ApiServiceFactory.createApiService()
                )
            )
        )
            .get(LoginViewModel::class.java)
    }

    lateinit var binding: BuyWebViewBinding


    val receiver = BroadcastDispatcher(this, 14)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BuyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()
        // When item_id is missing, getIntentData triggers back navigation. No back callback is
        // registered yet, so this normally finishes the activity, and the web view is then never
        // loaded.
        if (isFinishing) return
        loadWebView()
        initListeners()
    }

    private fun getIntentData() {
        if (intent.hasExtra("item_id")) {
            itemId = intent.getIntExtra("item_id", 0)
            // These extras must be present whenever an item id is passed
            intent.getStringExtra("item_name")!!
            intent.getStringExtra("item_image")
            intent.getStringExtra("collection_name")!!
            // Any value other than "item" later selects the collections URL.
            type = intent.getStringExtra("type")!!
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
        if (intent.hasExtra("url")) {
            // A non-blank url here overrides the item and collection URLs built in loadWebView.
            url = intent.getStringExtra("url")!!
        }
    }

    private fun initListeners() {
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 2))
    }

    override fun onPause() {
        super.onPause()
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the catch logs it and pause continues.
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, tag: String?) {
        dialog.dismiss()
        // Only the "webview" tag reloads; any other tag just dismisses.
        tag?.let { it ->
            if (tag == "webview") {
                loadWebView()
            }
        }
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    /**
     * This is registered as a property initializer because registerForActivityResult must run
     * before the activity reaches STARTED.
     */
    val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackDispatcher(
                this,
                9
            ) as ActivityResultCallback<ActivityResult>
        )

    private fun loadWebView() {
        applyForceDark(binding.wvSocial)
        val addNewUnlockable = intent.getBooleanExtra("add_new", false)
        // For type "item", itemId 42 and add_new true, the result is unlockables/<share_items
        // string>/42/new?platform=android on the utilities host.
        targetUrl = if (!url.isBlank())
            "$url?platform=android"
        else if (type == "item") {
            if (addNewUnlockable)
                "https://utilities.vallazo.io/unlockables/${getString(R.string.share_items)}/$itemId/new?platform=android"
            else
                "https://utilities.vallazo.io/unlockables/${getString(R.string.share_items)}/$itemId?platform=android"
        } else
            "https://utilities.vallazo.io/unlockables/${getString(R.string.share_collections)}/$itemId?platform=android"

        binding.wvSocial.settings.javaScriptEnabled = true
        binding.wvSocial.settings.domStorageEnabled = true
        // The suffix check stops " vn-android" being appended again on each reload.
        if (!binding.wvSocial.settings.userAgentString.endsWith(" vn-android"))
            binding.wvSocial.settings.userAgentString =
                "${binding.wvSocial.settings.userAgentString} vn-android"
        binding.wvSocial.addJavascriptInterface(
            WebViewMessageBridge(
                this, this
            ), getString(R.string.js_bridge_name)
        )
        binding.wvSocial.webViewClient = UnlockablesWebViewClient(this, 6)
        binding.wvSocial.webChromeClient = UnlockablesChromeClient(this, 0)
        binding.wvSocial.setDownloadListener(WebDownloadListener(this, 0))
        // The cookie is set only when an access token is stored; otherwise the page loads without
        // one.
        if (!SessionPrefs.mPrefs.getString("access_token", "").isNullOrEmpty()) {
            // Hand the session token to the page as a cookie
            val cookie =
                PrefsHelper.mPrefs.getString(
                    "cookie_unlockables_webview",
                    "token=; HttpOnly; Path=/; Secure"
                )!!.replace(
                    "token=",
                    "token=${SessionPrefs.mPrefs.getString("access_token", "")!!}"
                )
            val webView = binding.wvSocial
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(
                "https://utilities.vallazo.io/",
                cookie,
                null
            )
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
        // The country header value comes from prefs and is null when no country code has been
        // stored.
        binding.wvSocial.loadUrl(
            targetUrl,
            mapOf(
                "V-Display-Country" to PrefsHelper.mPrefs.getString("iap_country_code", null)
            )
        )
        progressDialog.show()
    }
}
